// Stand-in for the play-services-base listener that the app/lifecycle copy names app.api.ApiCallback (not on Maven
// Central): what a queued TaskEntry reports to.
package app.api;

public interface ApiCallback {
}
