package callback;

import android.view.View;

/**
 * A click listener that hands its source id to the binding that created it, so one handler serves
 * every clickable view of a layout.
 */
public final class ClickCallback implements View.OnClickListener {

    public interface ClickHandler {
        void handleClick(int sourceId, View view);
    }

    private final ClickHandler handler;

    private final int sourceId;

    public ClickCallback(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.handleClick(sourceId, view);
    }
}
