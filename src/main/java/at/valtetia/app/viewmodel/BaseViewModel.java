/*
 * Common base for view models bound to an activity. The constructor captures the activity and its
 * Application, and setView stores the root view before calling the subclass's initView. The
 * lifecycle hooks are empty defaults that subclasses override.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.view.View;

import at.valtetia.app.Application;
import at.valtetia.app.activities.AActivity;

public abstract class BaseViewModel<T extends AActivity> {
    protected View mView;
    protected T mMainActivity;
    protected Application mApplication;

    public BaseViewModel(T activity) {
        mMainActivity = activity;
        // This cast throws ClassCastException unless the app runs with this Application subclass.
        mApplication = (Application) mMainActivity.getApplication();
    }

    public T getActivity() {
        return mMainActivity;
    }

    public View getView() {
        return mView;
    }

    public final void setView(View view) {
        setView(view, null);
    }

    public void setView(View view, Bundle saveInstanceState) {
        this.mView = view;
        initView(view, saveInstanceState);
    }

    public void onAttach() {

    }

    public void onDetach() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    protected abstract void initView(View view, Bundle saveInstanceState);
}
