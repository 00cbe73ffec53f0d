// Stand-in for MPAndroidChart 2.x Legend, unserved library. The app only switches it off, and the
// plain LineChart renderer draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
