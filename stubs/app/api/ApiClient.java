// Stand-in for the play-services-base API client that the app/lifecycle copy names app.api.ApiClient (not on Maven
// Central): the base of ConnectionlessUnsupportedCall.
package app.api;

public abstract class ApiClient {
}
