/*
 * Holds the signed-in user's profile, address, notification choices, display preferences and
 * account flags, plus a catalog reference. Most fields are plain public values that callers set
 * directly. The copy constructor gives screens a separate instance to edit, so changes to its
 * scalar and string fields do not reach the source. The catalog object is still shared between the
 * two instances.
 */
package app.availability.model;

import app.data.Catalog;

public final class Settings {

   public long id;
   public long updatedAt;
   public Catalog catalog;
   public boolean locked;
   public int layoutMode;
   public String firstName;
   public String email;
   public String middleName;
   public String lastName;
   public String street;
   public String pictureUrl;
   public String suite;
   public String postalCode;
   public String city;
   public String zipCode;
   public int stateId;
   public String phone;
   public String company;
   public boolean notifyByEmail;
   public boolean notifyBySms;
   public String theme;
   public double ratio;
   public int pageSize;

   public int sortOrder;

   public boolean activeStatus;
   public boolean compact;
   public boolean reviewed;
   public boolean active;

   /**
    * A boxed Boolean, so it can be null as well as true or false.
    */
   public Boolean enabledFlag;
   public String description;
   public long version;

   // The signed-in account as the screens read it: its type, status and role (compared with
   // 1 and 4 for fleet accounts), the pro mode that the home tabs follow, and the profile flags.
   public int accountType;
   public int status;
   public int role;
   public boolean isProMode;
   public boolean isDispatcher;
   public boolean hasFleet;
   public boolean autoAssign;
   public boolean homeTabFlag;
   public boolean showClaimedTab;
   public boolean showsOpenJobs;
   public boolean shouldAskReview;
   public boolean hasStoreNotification;
   public boolean applianceStoreEnabled;
   public boolean isProfileComplete;
   public boolean pushNotificationsEnabled;
   public boolean textMessagesEnabled;
   public boolean inactive;
   public boolean onCall;
   public int profileBadgeCount;
   public String imageUrl;
   public String imageData;

   /**
    * Fields not assigned here (reviewed, active, enabledFlag, description and version) keep their
    * defaults in the copy: false, null or 0. Strings and the catalog are shared by reference;
    * everything else is a primitive copied by value.
    */
   public Settings(final Settings value) {
      this.id = value.id;
      this.updatedAt = value.updatedAt;

      this.firstName = value.firstName;
      this.email = value.email;
      this.middleName = value.middleName;
      this.lastName = value.lastName;

      this.street = value.street;
      this.pictureUrl = value.pictureUrl;
      this.suite = value.suite;
      this.postalCode = value.postalCode;
      this.city = value.city;

      this.zipCode = value.zipCode;
      this.stateId = value.stateId;
      this.phone = value.phone;
      this.company = value.company;

      this.notifyByEmail = value.notifyByEmail;
      this.notifyBySms = value.notifyBySms;

      this.theme = value.theme;
      this.ratio = value.ratio;
      this.pageSize = value.pageSize;
      this.compact = value.compact;
      this.sortOrder = value.sortOrder;
      this.activeStatus = value.activeStatus;
      this.locked = value.locked;
      this.layoutMode = value.layoutMode;
      this.catalog = value.catalog; // reference

      this.accountType = value.accountType;
      this.status = value.status;
      this.role = value.role;
      this.isProMode = value.isProMode;
      this.isDispatcher = value.isDispatcher;
      this.hasFleet = value.hasFleet;
      this.autoAssign = value.autoAssign;
      this.homeTabFlag = value.homeTabFlag;
      this.showClaimedTab = value.showClaimedTab;
      this.showsOpenJobs = value.showsOpenJobs;
      this.shouldAskReview = value.shouldAskReview;
      this.hasStoreNotification = value.hasStoreNotification;
      this.applianceStoreEnabled = value.applianceStoreEnabled;
      this.isProfileComplete = value.isProfileComplete;
      this.pushNotificationsEnabled = value.pushNotificationsEnabled;
      this.textMessagesEnabled = value.textMessagesEnabled;
      this.inactive = value.inactive;
      this.onCall = value.onCall;
      this.profileBadgeCount = value.profileBadgeCount;
      this.imageUrl = value.imageUrl;
      this.imageData = value.imageData;
   }

   /**
    * Every field starts at its Java default (0, false or null) until a caller assigns it.
    */
   public Settings() {}
}
