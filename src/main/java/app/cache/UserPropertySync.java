/*
 * Reconciles the conditional user properties held by the analytics API with an incoming list of
 * label maps. syncUserProperties first clears stored properties whose names are missing from the
 * input, then adds the input entries whose keys were not already stored. When the held count
 * reaches the API's limit, it clears entries from the front of the current list before each add.
 * Every read and write uses appId as the origin, and the limit is fetched once and cached in
 * maxSize.
 */
package app.cache;

import android.text.TextUtils;

import app.analytics.util.AnalyticsApi;
import app.analytics.util.AnalyticsApi.ConditionalUserProperty;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to set user properties.
 */
public class UserPropertySync {
  public final AnalyticsApi analytics;
  public final String appId;
  /**
   * Null until the first sync with a non-empty input; from then on it holds
   * getMaxUserProperties(appId) for the life of this object.
   */
  public Integer maxSize;

  public UserPropertySync(AnalyticsApi analytics, String appId) {
    this.analytics = analytics;
    this.appId = appId;
    this.maxSize = null;
  }

  public final List<ConditionalUserProperty> getUserProperties() {
    return this.analytics.getConditionalUserProperties(appId, "");
  }

  public final void clearUserProperties(Collection<ConditionalUserProperty> userProperties) {
    for (ConditionalUserProperty userProperty : userProperties) {
      // Only the name identifies the property; the other two arguments are passed as null.
      analytics.clearConditionalUserProperty(userProperty.name, null, null);
    }
  }

  public void syncUserProperties(List<Map<String, String>> userLabels) throws CacheException {
    if (analytics == null) {
      throw new CacheException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
    }

    ArrayList<PropertyEntry> labels = new ArrayList<>();
    // All maps are converted before any property is touched, so a failure here leaves the stored
    // properties as they were.
    for (Map<String, String> label : userLabels) {
      labels.add(PropertyEntry.fromMap(label));
    }

    // An empty input clears every stored property for this origin.
    if (labels.isEmpty()) {
      if (analytics == null) {
        throw new CacheException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
      }
      clearUserProperties(getUserProperties());
    } else {
      Set<String> incomingLabelKeys = new HashSet<>();
      for (PropertyEntry label : labels) {
        incomingLabelKeys.add(label.key);
      }

      List<ConditionalUserProperty> storedProperties = getUserProperties();
      Set<String> storedKeys = new HashSet<>();
      for (ConditionalUserProperty userProperty : storedProperties) {
        storedKeys.add(userProperty.name);
      }

      // Example: with stored {a, b} and incoming {b, c}, a is cleared here and c is the only new
      // label below; b is kept as stored even if its value changed.
      List<ConditionalUserProperty> labelsToClear = new ArrayList<>();
      for (ConditionalUserProperty userProperty : storedProperties) {
        if (!incomingLabelKeys.contains(userProperty.name)) {
          labelsToClear.add(userProperty);
        }
      }

      clearUserProperties(labelsToClear);

      List<PropertyEntry> newLabels = new ArrayList<>();
      for (PropertyEntry label : labels) {
        if (!storedKeys.contains(label.key)) {
          newLabels.add(label);
        }
      }

      // Re-read after clearing, so the queue holds only what remains, in the order the API returns
      // it.
      Deque<ConditionalUserProperty> labelsToAdd = new ArrayDeque<>(getUserProperties());

      if (maxSize == null) {
        maxSize = analytics.getMaxUserProperties(appId);
      }
      for (PropertyEntry label : newLabels) {
        // Clears from the front until there is room for one more; for example, with a limit of 25
        // and 25 held, one is cleared before the add.
        while (labelsToAdd.size() >= this.maxSize) {
          String key = labelsToAdd.pollFirst().name;
          analytics.clearConditionalUserProperty(key, null, null);
        }

        ConditionalUserProperty userProperty = new ConditionalUserProperty();
        userProperty.origin = appId;
        userProperty.creationTimestamp = label.startTime.getTime();
        userProperty.name = label.key;
        userProperty.value = label.value;
        // An empty trigger event name is stored as null.
        userProperty.triggerEventName = TextUtils.isEmpty(label.triggerEvent) ? null : label.triggerEvent;
        userProperty.triggerTimeout = label.triggerTimeout;
        userProperty.timeToLive = label.timeToLive;
        analytics.setConditionalUserProperty(userProperty);
        // Counts toward the limit for later labels in this same pass.
        labelsToAdd.offer(userProperty);
      }
    }
  }

}
