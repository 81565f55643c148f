/*
 * Single-method callback interface that hands an int position to its implementer.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade;

public interface ChooseChangeListener {
    public void onChooseChange(int position);

}
