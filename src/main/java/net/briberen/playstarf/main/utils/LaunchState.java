package net.briberen.playstarf.main.utils;

/**
 * One per process: remembers whether this process has already routed a launch.
 */
public class LaunchState {

  private boolean returning;

  public boolean isReturning() {
    return returning;
  }

  void setReturning() {
    returning = true;
  }
}
