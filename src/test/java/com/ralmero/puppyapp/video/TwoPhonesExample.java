package com.ralmero.puppyapp.video;

import static com.ralmero.puppyapp.video.Phone.idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the JS app on two phones: both join one room, the first prints its call's stats, then each
 * leaves. Inputs: -Droom, -Dcaller and -Dcallee. Run by the README's start command only.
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

    callee.module.disconnect();
    idle();
    caller.module.disconnect();
    idle();
  }
}
