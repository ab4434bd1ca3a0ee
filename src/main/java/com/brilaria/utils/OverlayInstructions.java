package com.brilaria.utils;

import android.view.View;

/**
 * One step of the first-launch help: the view the showcase points at, the step's id (also given
 * to the ShowcaseView so its listener knows which step ended), and the title and text shown.
 */
public class OverlayInstructions {
    private View alignedView;
    private int instructionid;
    private String title;
    private String content;

    public OverlayInstructions(View alignedView, int instructionid, String title, String content) {
        this.alignedView = alignedView;
        this.instructionid = instructionid;
        this.title = title;
        this.content = content;
    }

    public View getAlignedView() {
        return alignedView;
    }

    public int getInstructionid() {
        return instructionid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
