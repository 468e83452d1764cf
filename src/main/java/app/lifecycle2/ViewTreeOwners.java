/*
 * Attaches a saved-state owner to a view as a tag under the shared owner tag key. A null owner is
 * stored as null.
 */
package app.lifecycle2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public abstract class ViewTreeOwners {
    public static final void setViewTreeOwner(View view, SavedStateOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(TagKeys.ownerTag, owner);
    }
}
