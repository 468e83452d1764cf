package tv.lanbefen.base_lib.irouter;

import java.util.Map;

/** A loaded plugin's route table, registered with RouterManager under its part key. */
public interface IRouter {

    /** Route key (the part of a path after the part key) to the class name it starts. */
    Map<String, String> register();
}
