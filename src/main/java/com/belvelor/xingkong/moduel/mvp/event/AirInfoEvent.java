/*
 * Carries a visibility flag together with a View. The constructor sets both, the setters can
 * replace either later, and neither value is checked.
 */
package com.belvelor.xingkong.moduel.mvp.event;

import android.view.View;

public class AirInfoEvent {

    public AirInfoEvent(boolean isVisble,View view) {
        this.isVisble = isVisble;
        this.view = view;
    }

    private boolean isVisble;
    private View view;

    public boolean isVisble() {
        return isVisble;
    }

    public void setVisble(boolean visble) {
        isVisble = visble;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
