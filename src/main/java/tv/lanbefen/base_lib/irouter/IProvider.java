package tv.lanbefen.base_lib.irouter;

/** Marker of the services a plugin offers through Router.getProvider. */
public interface IProvider {
}
