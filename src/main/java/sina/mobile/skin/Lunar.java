/*
 * Holds a lunar calendar date as byte fields, where -1 in any field means unset, plus optional
 * solar term and festival indexes. The constructor is package-private, so only code in this
 * package creates and fills one, and other callers read it through the getters. The solar term and
 * festival checks answer false until a year is set, whatever their own index holds.
 */
package sina.mobile.skin;

public final class Lunar {
    byte m_yearNum         = -1;
    byte m_monthIdx        = -1;
    byte m_dayNum          = -1;
    boolean m_isLeapMonth  = false;
    byte m_solarTermIdx    = -1;
    byte m_chieseFestivalIdx = -1;
   
    public boolean isLeapMonth()
    {
        return m_isLeapMonth;
    }
   
    public boolean isSolarTerm()
    {
        if (!hasYear())
        {
            return false;
        }
        return m_solarTermIdx != -1;
    }

    public boolean isChieseFestival()
    {
        if (!hasYear())
        {
            return false;
        }
        return m_chieseFestivalIdx != -1;
    }
   
    public boolean hasYear()
    {
        return m_yearNum != -1;
    }
   
    public byte getYearNum()
    {
        return m_yearNum;
    }

    public byte getMonthIdx()
    {
        return m_monthIdx;
    }

    public byte getDayNum()
    {
        return m_dayNum;
    }

    public byte getSolarTermIdx()
    {
        return m_solarTermIdx;
    }
   
    public byte getChieseFestivalIdx()
    {
        return m_chieseFestivalIdx;
    }

      
    Lunar() { }
}
