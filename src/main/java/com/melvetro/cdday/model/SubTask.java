/*
 * Checklist item made of a completion flag and text, held in public fields with accessors.
 */
package com.melvetro.cdday.model;

import com.melvetro.cdday.keep.INoProguard;

public class SubTask implements INoProguard {

    public boolean isComplete;
    public String subtaskContent;

    /**
     * Leaves isComplete false and subtaskContent null.
     */
    public SubTask() {
    }

    public String getSubtaskContent() {
        return subtaskContent;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setSubtaskContent(String subtaskContent) {
        this.subtaskContent = subtaskContent;
    }

    /**
     * Sets both fields at once, where the no-arg constructor leaves them at their defaults.
     */
    public SubTask(boolean isComplete, String subtaskContent) {
        this.isComplete = isComplete;
        this.subtaskContent = subtaskContent;
    }

    /**
     * The string ends with a newline, so when several items are printed in sequence, each next one
     * starts on its own line.
     */
    @Override
    public String toString() {
        return "SubTask{" +
                "isComplete=" + isComplete +
                ", subtaskContent='" + subtaskContent + '}' + "\n";
    }
}
