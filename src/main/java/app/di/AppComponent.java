/*
 * Declares what the app-wide dependency component offers: injecting the doctor application, plus
 * access to the shared application, selection state, repository manager, Gson instance and doctor.
 */
package app.di;

import android.app.Application;

import com.zd.repository.RepositoryManager;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.support.SelectionState;

public interface AppComponent {

    void inject(YuyiDoctorApplication application);

    Application getApplication();

    SelectionState getAppSettings();

    RepositoryManager getRepositoryManager();

    com.google.gson.Gson getConfigStore();

    Doctor getDoctor();
}
