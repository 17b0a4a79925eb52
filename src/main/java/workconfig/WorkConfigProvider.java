package workconfig;

import androidx.work.Configuration;

/**
 * An application that gives WorkManager its own configuration.
 */
public interface WorkConfigProvider extends Configuration.Provider {
}
