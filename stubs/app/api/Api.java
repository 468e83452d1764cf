// Stand-in for the play-services-base API descriptor that the app/lifecycle copy names app.api.Api (not on Maven
// Central): a named API and the marker of its options.
package app.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public interface ApiOptions {
    }
}
