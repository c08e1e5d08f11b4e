/*
 * Lazily creates one shared configuration with double-checked locking on a volatile field; callers
 * then read or assign its public fields.
 */
package app.ui;

public class ApiConfig {

    public volatile static ApiConfig instance;

    public static ApiConfig getInstance() {

        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null)
                    instance = new ApiConfig();
            }
        }

        return instance;
    }

    public String authToken = "";

    public ContentView apiClient;

    public final int getRequestCode() {
        // 428 once apiClient is set, otherwise -1.
        return apiClient != null ? 428 : -1;
    }

}
