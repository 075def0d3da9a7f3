package com.jalnovex.dictionary.french;

/**
 * A LicenseCallback that ignores both outcomes; subclasses override the ones they need.
 */
public class Action2
  implements LicenseCallback
{
  @Override
  public void onFailure()
  {
  }

  @Override
  public void onSuccess()
  {
  }
}
