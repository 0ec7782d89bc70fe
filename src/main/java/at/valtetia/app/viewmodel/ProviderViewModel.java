/*
 * Drives the provider selection screen. initView shows the current provider as the subtitle, or
 * shows a hint dialog when none is set. It then keeps only the application's providers whose
 * visible flag is true, sorts them and binds them to the list. Tapping a row stores that provider
 * in mSelectedProvider and calls saveProvider. saveProvider shows a toast when the provider is
 * already the active one and otherwise passes it to the activity's applyProvider.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import at.valtetia.app.activities.ProviderActivity;
import at.valtetia.app.adapters.ProviderAdapter;
import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.database.beans.Provider;
import at.valtetia.dialog.MessageDialog;
import at.nextstop.basel.R;

import java.util.ArrayList;
import java.util.List;

public class ProviderViewModel extends BaseViewModel<ProviderActivity> {

    private ProviderAdapter mListAdapter;

    private List<Provider> mProviderAll;

    /**
     * Stays null when the application returns no provider list. The click listener indexes this
     * list, and the adapter is built from it.
     */
    ArrayList<Provider> mProviderVisible = null;

    private ListView mListView;

    Provider mSelectedProvider;

    public ProviderViewModel(ProviderActivity activity) {
        super(activity);
    }

    public Provider getSelectedProvider() {
        return mSelectedProvider;
    }

    public Integer getSelectedProviderId() {
        // Needs a selection first: mSelectedProvider is null until a row has been tapped.
        return mSelectedProvider.getId();
    }

    @Override
    protected void initView(View view, Bundle savedViewState) {
        Provider provider = mApplication.getProvider();

        // With no provider yet, the user is shown a hint dialog explaining that a provider must be
        // picked.
        if (provider != null) {
            getActivity().getSupportActionBar().setSubtitle(
                    getActivity().getString(R.string.provider_toast_already_set) + ": " + provider.getName());
        } else {
            getActivity()
                    .getSupportActionBar()
                    .setSubtitle(getActivity().getString(R.string.dialog_hint_provider_title));

            DialogManager dialogManager = getActivity().getDialogManager();
            MessageDialog dialog = new MessageDialog(dialogManager.activity);
            dialog.setTitle(dialogManager.activity.getString(R.string.dialog_hint_provider_title));
            dialog.setMessage(dialogManager.activity.getString(R.string.dialog_hint_provider_message));
            dialog.setIconResource(R.drawable.ic_dialog_info);
            dialog.addOkButton();
            dialog.show();
        }

        mProviderAll = mApplication.getProviders();
        if (mProviderAll != null) {
            mProviderVisible = new ArrayList<Provider>();
            for (int i = 0; i < mProviderAll.size(); i++) {
                Provider listedProvider = mProviderAll.get(i);

                if (listedProvider != null) {
                    // getVisible returns a Boolean, so null and false are both excluded. For
                    // example, [A(true), B(null), C(false), null] yields [A].
                    Boolean visible = listedProvider.getVisible();

                    if (visible != null) {
                        if (visible) {
                            mProviderVisible.add(listedProvider);
                        }
                    }
                }
            }
        }

        // Sorted by distance; a null list, when the application returned no providers, stays null.
        mApplication.sortProviders(mProviderVisible);
        mListView = (ListView) getView().findViewById(R.id.main_list);

        // With no provider list, no adapter is set, but the click listener below is still
        // attached.
        if (mProviderVisible != null) {
            mListAdapter = new ProviderAdapter(mProviderVisible, getActivity());
            mListView.setAdapter(mListAdapter);
        }

        // Set Listener
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in mProviderVisible, the same list the adapter was
                // constructed with.
                mSelectedProvider = mProviderVisible.get(position);
                saveProvider();
            }
        });
    }

    public void saveProvider() {
        if (mSelectedProvider != null) {
            // Choosing the provider that is already active only shows a toast; applyProvider is
            // not called again.
            if (mApplication.getProvider() != null && mApplication.getProvider().equals(mSelectedProvider)) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.provider_toast_already_set),
                        Toast.LENGTH_SHORT).show();
            } else {
                getActivity().applyProvider(mSelectedProvider);
            }
        }
    }
}
