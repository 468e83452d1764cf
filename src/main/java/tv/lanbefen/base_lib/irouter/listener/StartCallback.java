package tv.lanbefen.base_lib.irouter.listener;

/** Progress of loading a plugin or starting one of its components; override what is wanted. */
public abstract class StartCallback {

    public void beforeStart() {
    }

    public void afterStart() {
    }

    public void onError(Exception e) {
    }
}
