package com.jalnovex.dictionary.french;

/**
 * A LicenseCallback that ignores both outcomes. Only onFailure can be overridden, since onSuccess
 * is final.
 */
public class Action2
  implements LicenseCallback
{
  @Override
  public void onFailure()
  {
  }

  @Override
  public final void onSuccess()
  {
  }
}
