package at.valtetia.common.cache;

/**
 * Pairs a task with its data for delivery to the {@link InternalHandler}.
 *
 */
final class TaskMessage<Data> {
    /**
     * Only this field is read by InternalHandler; the data is carried along.
     */
    AsyncTask task;
    Data[] data;
}
