package com.chat.gtp

import android.app.Application
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.work.impl.WorkManagerImpl
import org.robolectric.RuntimeEnvironment
import com.chat.gtp.repositaries.AppSettingsRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import com.chat.gtp.server.StandInServer
import com.chat.gtp.webservice.data.RestService

/**
 * The backend stand-in for the tests: started once on a free port, with the app's clients pointed
 * at it, and the app's singletons made anew for each test's application.
 */
object TestBackend {
    private var running: StandInServer? = null

    val server: StandInServer
        get() = running ?: StandInServer.start(0).also {
            it.chunkDelayMillis = 0
            running = it
        }

    /**
     * Points the app at the stand-in and forgets the clients and settings of earlier tests. The
     * main-thread scheduler is bound anew to this test's main looper.
     */
    fun start(): StandInServer {
        RxAndroidPlugins.setMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        // LiveData.postValue goes through a main-thread Handler made once: make it for this looper.
        ArchTaskExecutor.getInstance().setDelegate(DefaultTaskExecutor())
        System.setProperty(RestService.BACKEND_URL_SETTING, server.baseUrl)
        reset(RestService::class.java)
        reset(AppSettingsRepository::class.java)
        reset(ViewModelFactory::class.java, "INSTANCE")
        // WorkManager is made anew for this test's application. Robolectric's processName is not
        // the process's name, so WorkManager would take the app for a secondary process and run
        // no work: here the app runs in its default process.
        reset(WorkManagerImpl::class.java, "sDefaultInstance")
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = Application.getProcessName()
        return server
    }

    private fun reset(singleton: Class<*>, field: String = "instance") {
        singleton.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}
