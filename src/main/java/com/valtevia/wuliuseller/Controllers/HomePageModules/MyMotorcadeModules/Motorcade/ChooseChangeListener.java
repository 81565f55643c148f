package com.valtevia.wuliuseller.activity.Motorcade;

/**
 * Receives the int position when the choice changes.
 */
public interface ChooseChangeListener {
    public void onChooseChange(int position);

}
