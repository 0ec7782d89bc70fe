/*
 * Shows traffic information messages in a list. It loads the available Info items from the
 * application, sorts them newest first, and switches between the list and an empty view. Tapping a
 * row opens a dialog with the message as plain text; on API 12 and above, swiping a row marks that
 * item deleted and saves it. Delete-all asks for confirmation, deletes on a background thread and
 * rebuilds the list on the UI thread. The click and swipe handlers both use list positions as
 * indexes into mTrafficInformation.
 */
package at.valtetia.app.viewmodel;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import at.valtetia.app.adapters.InfoAdapter;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.controller.CancelDeleteListener;
import at.valtetia.app.controller.ConfirmDeleteListener;
import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.database.beans.Info;
import at.valtetia.app.util.DismissCallback;
import at.valtetia.app.util.SwipeToDismissListener;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.dialog.MessageDialog;
import at.nextstop.basel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrafficInformationViewModel extends BaseViewModel<MainActivity> {

    /**
     * Null until updateItems finds at least one item; an empty or null result from getInfoList
     * leaves the earlier contents in place.
     */
    List<Info> mTrafficInformation;
    private SwipeToDismissListener mSwipeToDismissListener;
    private ListView mListView;
    private View mNoElementsView;
    private InfoAdapter mListAdapter;

    public TrafficInformationViewModel(MainActivity activity) {
        super(activity);
    }

    /**
     * Needs mListAdapter, which exists only after updateItems has loaded at least one item.
     */
    final void refresh() {
        mListAdapter.notifyDataSetChanged();
        mMainActivity.getNavigationDrawer().refresh();
        updateVisibility();
    }

    public void deleteAllClicked() {
        // With nothing to delete, a toast is shown instead of the confirmation dialog.
        if (mTrafficInformation != null && mTrafficInformation.size() > 0) {
            DialogManager dialogManager;
            Runnable dialogCallback;
            dialogManager = mMainActivity.getDialogManager();
            // Runs after the OK button is confirmed: it shows progress, deletes off the UI thread,
            // then returns to the UI thread because Android views may only be changed there.
            dialogCallback = new Runnable() {

                @Override
                public void run() {
                    mMainActivity.getDialogManager().showProgress();
                    new Thread() {
                        public void run() {
                            mApplication.deleteAllInfos();
                            mMainActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // The reload comes before refresh so that the visibility check
                                    // sees the new list.
                                    updateItems();
                                    mMainActivity.getDialogManager().hideProgress();
                                    refresh();
                                }
                            });
                        }
                    }.start();
                }
            };
            MessageDialog dialog = new MessageDialog(dialogManager.activity);
            dialog.setTitle(dialogManager.activity.getString(R.string.info_remove_all));
            dialog.setMessage(dialogManager.activity.getString(R.string.info_remove_message));
            dialog.setIconResource(R.drawable.ic_dialog_attention);
            dialog.setFirstButton(dialogManager.activity.getString(R.string.ok), new ConfirmDeleteListener(dialogManager, dialogCallback));
            dialog.setSecondButton(dialogManager.activity.getString(R.string.cancle), new CancelDeleteListener(dialogManager));
            dialog.show();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.info_empty), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        mListView = (ListView) getView().findViewById(R.id.list);
        mNoElementsView = getView().findViewById(R.id.noElements);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Any exception from the lookup or the dialog is printed and the tap is ignored.
                try {
                    if (mTrafficInformation != null) {
                        DialogManager dialogManager = mMainActivity.getDialogManager();
                        Info info = mTrafficInformation.get(position);
                        if (info != null) {
                            String content = info.getMessage();

                            if (content != null) {
                                // Html.fromHtml drops the markup; a null message stays null.
                                content = Html.fromHtml(content).toString();
                            }

                            MessageDialog dialog = new MessageDialog(dialogManager.activity);
                            dialog.setIconResource(R.drawable.ic_dialog_attention);
                            dialog.setTitle(info.getTitle());
                            dialog.setMessage(content);
                            dialog.addOkButton();
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // HONEYCOMB_MR1 is API 12; below it rows cannot be swiped away, but delete-all still
        // works.
        boolean isHoneycombMr1OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
        if (isHoneycombMr1OrAbove) {
            mSwipeToDismissListener = new SwipeToDismissListener(mListView, new DismissCallback() {

                @Override
                public boolean canDismiss(int position) {
                    // Every row can be swiped.
                    return true;
                }

                @Override
                public void onDismiss(ListView listView, int[] position) {

                    // Positions arrive highest first (PendingDismissal), so each removal leaves the
                    // lower positions pointing at their items.
                    for (int i : position) {
                        Info info = mTrafficInformation.get(i);
                        // The item is flagged deleted and saved through updateInfo rather than
                        // removed from storage; remove(Object) drops it from the in-memory list.
                        info.setDeleted(true);
                        mTrafficInformation.remove(info);
                        mApplication.updateInfo(info);
                    }

                    refresh();
                }
            });

            mListView.setOnTouchListener(mSwipeToDismissListener);
            mListView.setOnScrollListener(mSwipeToDismissListener.getScrollListener());
        }


        updateItems();
    }

    public void updateItems() {

        // Only items whose isAvailable() is true are kept.
        List<Info> allInfos = mApplication.getInfoList();

        if (allInfos != null && allInfos.size() > 0) {

            mTrafficInformation = new ArrayList<Info>();
            for (int i = 0; i < allInfos.size(); i++) {
                if (allInfos.get(i).isAvailable()) {
                    mTrafficInformation.add(allInfos.get(i));
                }
            }

            try {

                // newest first
                Collections.sort(mTrafficInformation, new Comparator<Info>() {

                    @Override
                    public int compare(Info lhs, Info rhs) {
                        Date date1 = rhs.getCreationtime();
                        Date date2 = lhs.getCreationtime();
                        return date1.compareTo(date2);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The subtitle shows when traffic information was last updated, formatted as weekday,
            // day, month, year and time in the device locale; it is set only when items exist.
            Date date = new Date(AppPreferences.lastTrafficInformationUpdate.get().longValue());
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm", Locale.getDefault());

            String subTitle = String.format(mApplication.getString(R.string.info_subtitle), sdf.format(date));
            mMainActivity.getSupportActionBar().setSubtitle(subTitle);
            // A new adapter is built on each reload and placed on the list.
            mListAdapter = new InfoAdapter(mTrafficInformation, mMainActivity);
            mListView.setAdapter(mListAdapter);

        }
        updateVisibility();
    }

    public void updateVisibility() {
        // With no list or an empty list, the placeholder view is shown in place of the list.
        if (mTrafficInformation == null || mTrafficInformation.size() <= 0) {
            mListView.setVisibility(View.GONE);
            mNoElementsView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mNoElementsView.setVisibility(View.GONE);
        }
    }
}
