/*
 * Declares one injection entry point, for the workbench consultation detail fragment.
 */
package app.di;

import com.zd.yuyidoctor.mvp.view.fragment.work.WorkbenchConsulationDetailFragment;

public interface WorkbenchViewInjector {
    void injectWorkbenchConsulationDetailFragment(WorkbenchConsulationDetailFragment fragment);
}
