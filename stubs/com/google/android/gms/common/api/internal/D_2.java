// Stand-in for a play-services-base internal class in com.google.android.gms.common.api.internal (not on Maven
// Central): the base of the API calls a client runs, by task type (kept under the name the copy imports).
package com.google.android.gms.common.api.internal;

public abstract class D_2 {
    public final int taskType;

    public D_2(int taskType) {
        this.taskType = taskType;
    }
}
