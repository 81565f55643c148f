/*
 * Declares a public class with no fields, constructors beyond the default, or methods.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade;

public class CompatChooseGroupDialog {
}
