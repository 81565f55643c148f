package com.valtevia.wuliuseller.activity.Motorcade;

public class CompatChooseGroupDialog {
}
