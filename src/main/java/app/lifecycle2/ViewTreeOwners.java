package app.lifecycle2;

import X3.Intrinsics;

import android.view.View;

public abstract class ViewTreeOwners {
    /**
     * Stores the owner on the view under TagKeys.ownerTag; passing null clears it.
     */
    public static final void setViewTreeOwner(View view, SavedStateOwner owner) {
        Intrinsics.f(view, "<this>");
        view.setTag(TagKeys.ownerTag, owner);
    }
}
