/*
 * Maps an itdPartialRoute element to its inline list of itdPoint children, each read into the
 * nested ItdPoint class rather than the package-level one. The nested class keeps stopID as a
 * string, adds arrival and departure delay attributes, and holds any number of itdDateTime
 * children instead of one. getStation converts a point into a Station, parsing the stop ID as a
 * long and scaling the coordinates to integer micro-degrees.
 */
package at.valtetia.app.net.xml.efa;

import at.valtetia.app.database.beans.Station;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The element name is itdPartialRoute; other attributes and children of that element are ignored
 * because strict is false.
 */
@Root(name = "itdPartialRoute", strict = false)
public class ItdStopSeq
{
  /**
   * Each itdPoint child sits directly under the element; with none, the list stays null.
   */
  @ElementList(entry = "itdPoint", inline = true, required = false)
  private List<ItdPoint> points;

  public ItdStopSeq()
  {

  }

  public ItdStopSeq(List<ItdPoint> points)
  {
    super();
    this.points = points;
  }

  public List<ItdPoint> getPoints()
  {
    return points;
  }

  public void setPoints(List<ItdPoint> points)
  {
    this.points = points;
  }

  /**
   * Shadows the package-level ItdPoint inside this file, so a bare ItdPoint here means this nested
   * class.
   */
  @Root(name = "ItdPoint", strict = false)
  public static class ItdPoint
  {
    @Attribute(required = false)
    private String depDelay;
    @Attribute(required = false)
    private String stopID;
    @Attribute(required = false)
    private String area;
    @Attribute(required = false)
    private String usage;
    @Attribute(required = false)
    private String name;
    @Attribute(required = false)
    private String nameWO;
    @Attribute(required = false)
    private String platform;
    @Attribute(required = false)
    private String platformName;
    @Attribute(required = false)
    private String x;
    @Attribute(required = false)
    private String y;
    @Attribute(required = false)
    private String mapName;
    @Attribute(required = false)
    private String omc;
    @Attribute(required = false)
    private String placeID;
    @Attribute(required = false)
    private String locality;
    @Attribute(required = false)
    private String arrDelay;
    /**
     * An inline list, so every itdDateTime child of the point is collected in document order. A
     * point with none leaves the list null.
     */
    @ElementList(entry = "itdDateTime", inline = true, required = false)
    private List<ItdDateTime> ItdDateTimes;

    public ItdPoint()
    {

    }

    public ItdPoint(String stopID, String area, String usage,
        String name, String nameWO, String platform, String platformName,
        String x, String y, String mapName, String omc, String placeID,
        String locality, String arrDelay, List<ItdDateTime> ItdDateTimes)
    {
      super();
      this.stopID = stopID;
      this.area = area;
      this.usage = usage;
      this.name = name;
      this.nameWO = nameWO;
      this.platform = platform;
      this.platformName = platformName;
      this.x = x;
      this.y = y;
      this.mapName = mapName;
      this.omc = omc;
      this.placeID = placeID;
      this.locality = locality;
      this.arrDelay = arrDelay;
      this.ItdDateTimes = ItdDateTimes;
    }

    public String getArea()
    {
      return area;
    }

    public String getArrDelay()
    {
      return arrDelay;
    }

    public String getDepDelay()
    {
      return depDelay;
    }

    public List<ItdDateTime> getItdDateTimes()
    {
      return ItdDateTimes;
    }

    public String getLocality()
    {
      return locality;
    }

    public String getMapName()
    {
      return mapName;
    }

    public String getName()
    {
      return name;
    }

    public String getNameWO()
    {
      return nameWO;
    }

    public String getOmc()
    {
      return omc;
    }

    public String getPlaceID()
    {
      return placeID;
    }

    public String getPlatform()
    {
      return platform;
    }

    public String getPlatformName()
    {
      return platformName;
    }

    /**
     * Unlike the package-level version, the stop ID is parsed here with Long.parseLong. A present
     * but non-numeric or empty value therefore throws NumberFormatException out of this method
     * instead of becoming null.
     */
    public Station getStation()
    {
      Station ret = new Station();
      if (this.getStopID() != null)
        ret.setStopID(Long.parseLong(this.getStopID()));
      ret.setName(this.getName());
      ret.setObjectname(this.getNameWO());
      Double y = this.getY();
      Double x = this.getX();
      // Coordinates are scaled by 1000000 and truncated toward zero, e.g. y "48.5" gives latitude
      // 48500000. A null from getX or getY skips that setter.
      if (y != null)
        ret.setLatitude((int) (y * 1000000));
      if (x != null)
        ret.setLongitude((int) (x * 1000000));
      ret.setPlace(this.getLocality());
      return ret;
    }

    /**
     * Returned unparsed; within this class, getStation is the only place that converts it to a
     * number.
     */
    public String getStopID()
    {
      return stopID;
    }

    public String getUsage()
    {
      return usage;
    }

    /**
     * A missing x makes parseDouble throw NullPointerException and bad text throws
     * NumberFormatException. Both are caught, printed and turned into null.
     */
    public Double getX()
    {
      Double ret = null;
      try
      {
        ret = Double.parseDouble(this.x);
      } catch (Exception e)
      {
        e.printStackTrace();
      }
      return ret;
    }

    /**
     * Parsed the same way as getX; getStation uses the result as the latitude.
     */
    public Double getY()
    {
      Double ret = null;
      try
      {
        ret = Double.parseDouble(this.y);
      } catch (Exception e)
      {
        e.printStackTrace();
      }
      return ret;
    }

    public void setArea(String area)
    {
      this.area = area;
    }

    public void setArrDelay(String arrDelay)
    {
      this.arrDelay = arrDelay;
    }

    public void setDepDelay(String depDelay)
    {
      this.depDelay = depDelay;
    }

    public void setItdDateTimes(List<ItdDateTime> ItdDateTimes)
    {
      this.ItdDateTimes = ItdDateTimes;
    }

    public void setLocality(String locality)
    {
      this.locality = locality;
    }

    public void setMapName(String mapName)
    {
      this.mapName = mapName;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    public void setNameWO(String nameWO)
    {
      this.nameWO = nameWO;
    }

    public void setOmc(String omc)
    {
      this.omc = omc;
    }

    public void setPlaceID(String placeID)
    {
      this.placeID = placeID;
    }

    public void setPlatform(String platform)
    {
      this.platform = platform;
    }

    public void setPlatformName(String platformName)
    {
      this.platformName = platformName;
    }

    public void setStopID(String stopID)
    {
      this.stopID = stopID;
    }

    public void setUsage(String usage)
    {
      this.usage = usage;
    }

    public void setX(String x)
    {
      this.x = x;
    }

    public void setY(String y)
    {
      this.y = y;
    }
  }
}
