/*
 * Lets the user choose the transit provider. onCreate inflates activity_provider, binds it to a
 * ProviderViewModel through the binding library and passes the saved state to the view model.
 * applyProvider shows the loading dialog and starts a ProviderLoaderThread, whose result reaches a
 * Handler on the main looper. On the success code the provider id is stored and the app restarts;
 * any other code shows the no-connection message.
 */
package at.valtetia.app.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.database.beans.Provider;
import at.valtetia.app.net.download.ProviderHandler;
import at.valtetia.app.net.download.ProviderLoaderThread;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.app.viewmodel.ProviderViewModel;
import at.nextstop.basel.R;

import gueei.binding.Binder;

/**
 * The provider choice: the visible providers; a tap stores the provider, downloads its station
 * database and restarts the app with it.
 */
public class ProviderActivity extends AActivity {

	private ProviderViewModel viewModel;

	@Override
	protected int getContentLayoutId() {
		// Returns 0 because onCreate sets the content view itself from the bound layout.
		return 0;
	}

	@Override
	protected int getTitleResId() {
		return R.string.app_name;
	}

	@Override
	protected int getLogoResId() {
		return R.drawable.ic_title_logoo;
	}

	@Override
	public int getMenuResId() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = new ProviderViewModel(this);
		// The bindings are connected to the view model before the view is set; setView then gets
		// the view and the saved state.
		View view = Binder.bindView(this, Binder.inflateView(this, R.layout.activity_provider, null, false), viewModel);
		setContentView(view);
		viewModel.setView(view, savedInstanceState);
	}

	/**
	 * Stores the provider and downloads its station database; the app then restarts with it.
	 */
	public final void applyProvider(final Provider provider) {
		dialogManager.showLoadingDialog();
		// The Handler uses the main looper, so the dialog and the restart run on the UI thread
		// even though the loader thread sends the message.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				dialogManager.dismissLoadingDialog();
				// Only message code 101 stores the provider. Any other code leaves the stored
				// provider unchanged and shows the no-connection dialog.
				if (msg.what == 101) {
					// The id is stored before onAppStarted and restartApp run.
					AppPreferences.providerId.set(provider.getId());
					app.onAppStarted();
					app.restartApp(ProviderActivity.this);
				} else {
					dialogManager.showNoConnectionDialog();
				}
			}
		};
		ProviderHandler providerHandler = new ProviderHandler(app, handler, provider);
		// The thread is assigned to the provider handler before it starts.
		providerHandler.loaderThread = new ProviderLoaderThread(providerHandler);
		providerHandler.loaderThread.start();
	}
}
