/*
 * Holds the context for a list-driven editor update, and in submitList turns a list of edits into
 * a new EditorValue. The edits are replayed through the owner's EditProcessor after an
 * InitialEditCommand, and the result goes to onUpdate. This class only stores the remaining
 * fields.
 */
package app.dispatch5;

import app.editing.EditProcessor;
import functions.ValueCallback;
import app.textinput.EditorValue;
import app.textinput.ImeRequest;
import app.textinput.InitialEditCommand;
import app.util6.ListCompanionHolder;
import app.util6.ListPager;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ListUpdater {
    public final ViewModelKt owner;
    public final ListCompanionHolder repository;
    public final EditorValue state;
    public final boolean $decayAnimation;
    public final boolean $drawerState;
    public final ListPager selections;
    public final ImeRequest $onSelectionsChange;
    public final Cache $setOnScroll;
    public final CounterHolder $maxSelections;
    public final InputHandler $onToggleHistory;
    public final ValueCallback onUpdate;
    public final int $maxItems;

    public ListUpdater(final ViewModelKt owner, final ListCompanionHolder repository, final EditorValue state, final boolean decayAnimation, final boolean drawerState, final ListPager pager, final ImeRequest imeRequest, final Cache cache, final CounterHolder counterHolder, final ValueCallback onUpdate, final int maxItems) {
        // $onToggleHistory always gets TextFieldCore.DEFAULT_INPUT_HANDLER; the constructor has no
        // parameter for it.
        final InputHandler defaultHandler = TextFieldCore.DEFAULT_INPUT_HANDLER;
        this.owner = owner;
        this.repository = repository;
        this.state = state;
        this.$decayAnimation = decayAnimation;
        this.$drawerState = drawerState;
        this.selections = pager;
        this.$onSelectionsChange = imeRequest;
        this.$setOnScroll = cache;
        this.$maxSelections = counterHolder;
        this.$onToggleHistory = defaultHandler;
        this.onUpdate = onUpdate;
        this.$maxItems = maxItems;
    }

    public final void submitList(final List list) {
        final EditProcessor processor = this.owner.processor;
        // The copy leaves the caller's list untouched and makes room to prepend the initial
        // command. A null list throws NullPointerException here, and an empty one leaves just the
        // initial command.
        final ArrayList edits = new ArrayList(list);
        // Index 0 puts the InitialEditCommand ahead of every edit from the list.
        edits.add(0, new InitialEditCommand());
        final EditorValue value = processor.apply(edits);
        this.onUpdate.invoke(value);
    }
}
