/*
 * Picks the presenter for an on-screen keyboard key from the type string of a KeyBoardModel. Five
 * DataBindingPresenter instances, one per key layout, are built once in a fixed list order and
 * share the click listener. getPresenter maps "number" and "letter" to the character key, "space",
 * "function" and "mail" to their own layouts, and "clear" and "next" to the action key.
 */
package app.player.presenter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.bratavio.plugin.playerplugin.presenter.model.KeyBoardModel;

import res.LayoutIds;
import ui.binding.BindCallbacks;
import ui.binding.DataBindingPresenter;
import ui.binding.ItemClickListener;
import ui.binding.ItemInteractionListener;

import java.util.ArrayList;

public final class KeyPresenterSelector extends PresenterSelector {

    /**
     * Order is 0 character, 1 space, 2 function, 3 mail, 4 action; getPresenter looks presenters
     * up by these indexes, so any added or reordered entry must keep the two in step.
     */
    private ArrayList keyPresenters;
    private ItemInteractionListener mode ;
    public KeyPresenterSelector (BindCallbacks mBindItemCall, ItemClickListener mItemClickListener, ItemInteractionListener mode) {
        this.mode = mode;

        keyPresenters = new ArrayList(5);

        // Only the click listener reaches these presenters; the other listener slots are null.
        DataBindingPresenter presenter0 = new DataBindingPresenter(LayoutIds.key_character, null,mItemClickListener, null, 8, null);
        keyPresenters.add(presenter0);

        DataBindingPresenter presenter1 = new DataBindingPresenter(LayoutIds.key_space, null,mItemClickListener, null, 8, null);
        keyPresenters.add(presenter1);

        DataBindingPresenter presenter2 = new DataBindingPresenter(LayoutIds.key_function, null,mItemClickListener, null, 8, null );
        keyPresenters.add(presenter2);

        DataBindingPresenter presenter3 = new DataBindingPresenter(LayoutIds.key_mail, null,mItemClickListener, null, 8, null );
        keyPresenters.add(presenter3);

        DataBindingPresenter presenter4 = new DataBindingPresenter(LayoutIds.key_action, null,mItemClickListener, null, 8, null);
        keyPresenters.add(presenter4);

    }

    public KeyPresenterSelector(BindCallbacks mBindItemCall, ItemClickListener mItemClickListener) {
        // The two-argument form passes null for the interaction listener.
        this(mBindItemCall, mItemClickListener, null);
    }

    public /* synthetic */ KeyPresenterSelector(BindCallbacks mBindItemCall, ItemClickListener mItemClickListener, ItemInteractionListener mode, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in the mask nulls the matching argument: bit 0 the bind callback, bit 1 the
        // click listener and bit 2 the interaction listener.
        this((i & 1) != 0 ? null : mBindItemCall, (i & 2) != 0 ? null : mItemClickListener, (i & 4) != 0 ? null : mode);
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof KeyBoardModel) {
            // Types are compared with Intrinsics.areEqual, so a null type matches none of the
            // strings and ends at the character key below.
            if (Intrinsics.areEqual(((KeyBoardModel) item).getType(), "number") || Intrinsics.areEqual(((KeyBoardModel) item).getType(),"letter")) {
                return (Presenter) keyPresenters.get(0);
            }
            if (Intrinsics.areEqual(((KeyBoardModel) item).getType(),"space")) {
                return (Presenter) keyPresenters.get(1);
            }
            if (Intrinsics.areEqual(((KeyBoardModel) item).getType(),"function")) {
                return (Presenter) keyPresenters.get(2);
            }
            if (Intrinsics.areEqual(((KeyBoardModel) item).getType(), "mail")) {
                return (Presenter) keyPresenters.get(3);
            }
            if (Intrinsics.areEqual(((KeyBoardModel) item).getType(),"clear") || Intrinsics.areEqual(((KeyBoardModel) item).getType(),"next")){
                return ((Presenter) keyPresenters.get(4));
            }
        }

        // Unknown type strings and non-keyboard items get the character key.
        return (Presenter) keyPresenters.get(0);
    }
}
