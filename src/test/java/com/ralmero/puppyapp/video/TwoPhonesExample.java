package com.ralmero.puppyapp.video;

import static com.ralmero.puppyapp.video.Phone.idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the JS app on two phones: both join one room, the first prints its call's stats, then each
 * leaves and closes the app. Inputs: -Droom, -Dcaller and -Dcallee. Run only by the README's example
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoPhonesExample {
  @Test
  public void run() {
    String room = System.getProperty("room", "puppies");
    Phone.setUpDevice();
    Phone caller = new Phone(System.getProperty("caller", "alice")).mount().join(room);
    Phone callee = new Phone(System.getProperty("callee", "bob")).mount().join(room);

    System.out.println(caller.name + " JS: stats " + caller.stats());

    // Each phone leaves, then its app goes to the background and closes.
    for (Phone phone : new Phone[] {callee, caller}) {
      phone.module.disconnect();
      idle();
      phone.context.onHostPause();
      phone.context.onHostDestroy();
    }
  }
}
