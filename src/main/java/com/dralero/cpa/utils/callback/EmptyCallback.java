package com.dralero.cpa.utils.callback;

import com.dralero.cpa.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir state shown when a list has nothing to show (layout_empty).
 */
public class EmptyCallback extends Callback {

    /**
     * LoadSir inflates this layout for the empty state. The class holds nothing else.
     */
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
