/*
 * Declares a content cache keyed by string that records update times, optional expiry, group
 * removal, and load, update, save and expiry timestamps.
 */
package app.ui;

public interface CacheStore {

    void save(String contentKey, String content, String updateTime);

    void saveWithExpiry(String contentKey, String content, String updateTime, Long expiry);

    void removeKey(String contentKey);

    void removeGroup(String expiryKey);

    long getLastLoadTime();

    long getLastUpdateTime();

    long getLastSaveTime();

    long getExpireTime();

}
