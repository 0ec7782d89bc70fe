package at.valtetia.common.cache;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that receives {@link TaskMessage}s and passes them on to {@link AsyncTask}.
 *
 */
final class InternalHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be a TaskMessage or the cast throws.
        TaskMessage result = (TaskMessage) msg.obj;
        // Values of what other than 1 and 2 are ignored.
        switch (msg.what) {
            case 1:
                AsyncTask.markFinished(result.task);
                break;

            case 2:
                AsyncTask.finish();
                break;
        }
    }
}
