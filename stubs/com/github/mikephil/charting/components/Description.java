// Stand-in for MPAndroidChart (no registry serves it): the chart's description text; the stand-in
// chart draws none (the app sets none).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
