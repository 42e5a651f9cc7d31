/*
 * Tree node for junk entries: each has a size, package, path and name, may hold child entries, and
 * carries two visibility flags.
 */
package com.dralera.phone.booster.memory.cleaner.Model;

import java.util.ArrayList;

public class Indeed_JunkInfo implements Comparable<Indeed_JunkInfo>
{
  public long mSize = 0;
  public String mPackageName;
  public String mPath;
  public ArrayList<Indeed_JunkInfo> mChildren = new ArrayList<>();
  public boolean mIsVisible = true;
  public boolean mIsChild = true;
  public String name;


  /**
   * Orders by mSize alone, ascending: sizes 10 and 20 give -1, and equal sizes give 0 whatever the
   * other fields hold.
   */
  @Override
  public int compareTo(Indeed_JunkInfo another)
  {
    if (mSize > another.mSize)
    {
      return 1;
    }
    else if (mSize < another.mSize)
    {
      return -1;
    }

    return 0;
  }
}
