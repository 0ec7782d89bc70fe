package at.valtetia.app.net.xml.efa;

import at.valtetia.app.internal.Line;
import at.valtetia.app.net.listeners.WienerLinienRequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ItdServingLine
{
  @Attribute(required = false)
  private String assignedStopID;
  /**
   * One annotation covers every name in this declaration, so each of these fields is an optional
   * attribute matched by its exact field name, including the upper-case ones.
   */
  @Attribute(required = false)
  private String ROP, TTB, destID, directionName, stateless, STT, index,
      valid, code, number, symbol, direction, realtime, compound, selected,
      motType, type, spTr;
  @Element(name = "itdNoTrain", required = false)
  private ItdNoTrain itdNoTrain;
  @Element(name = "motDivaParams", required = false)
  private MotDivaParams motDivaParams;
  @Element(name = "itdRouteDescText", required = false)
  private ItdRouteDescText itdRouteDescText;

  public ItdServingLine()
  {

  }

  /**
   * Does not set assignedStopID, destID, directionName or stateless; those stay null unless set
   * separately.
   */
  public ItdServingLine(String index, String valid, String code, String number,
      String symbol, String direction, String realtime, String compound,
      String selected, String motType, String tTB, String sTT, String rOP,
      String type, String spTr, ItdNoTrain itdNoTrain,
      MotDivaParams motDivaParams, ItdRouteDescText itdRouteDescText)
  {
    super();
    this.index = index;
    this.valid = valid;
    this.code = code;
    this.number = number;
    this.symbol = symbol;
    this.direction = direction;
    this.realtime = realtime;
    this.compound = compound;
    this.selected = selected;
    this.motType = motType;
    TTB = tTB;
    STT = sTT;
    ROP = rOP;
    this.type = type;
    this.spTr = spTr;
    this.itdNoTrain = itdNoTrain;
    this.motDivaParams = motDivaParams;
    this.itdRouteDescText = itdRouteDescText;
  }

  /**
   * Exact, case-sensitive match of number and direction against the given line. Throws
   * NullPointerException when pLine or its name or direction is null.
   */
  public boolean equalsLine(Line pLine)
  {
    return pLine.name.equals(getNumber()) && pLine.direction.equals(getDirection());
  }

  /**
   * Same number match as equalsLine, but the direction is compared through
   * WienerLinienRequest.namesMatch with the "wien" argument instead of plain equality.
   */
  public boolean equalsLineWienerLinien(Line pLine)
  {
    return pLine.name.equals(getNumber()) && WienerLinienRequest.namesMatch(getDirection(), pLine.direction, "wien");
  }

  /**
   * @return the assignedStopID
   */
  public String getAssignedStopID()
  {
    return assignedStopID;
  }

  /**
   * @return the code
   */
  public String getCode()
  {
    return code;
  }

  /**
   * @return the compound
   */
  public String getCompound()
  {
    return compound;
  }

  /**
   * @return the destID
   */
  public String getDestID()
  {
    return destID;
  }

  /**
   * @return the direction
   */
  public String getDirection()
  {
    return direction;
  }

  /**
   * @return the directionName
   */
  public String getDirectionName()
  {
    return directionName;
  }

  /**
   * @return the index
   */
  public String getIndex()
  {
    return index;
  }

  /**
   * @return the itdNoTrain
   */
  public ItdNoTrain getItdNoTrain()
  {
    return itdNoTrain;
  }

  /**
   * @return the itdRouteDescText
   */
  public ItdRouteDescText getItdRouteDescText()
  {
    return itdRouteDescText;
  }

  /**
   * @return the motDivaParams
   */
  public MotDivaParams getMotDivaParams()
  {
    return motDivaParams;
  }

  /**
   * @return the motType, or the type if no motType is set
   */
  public String getMotType()
  {
    return motType == null ? getType() : motType;
  }

  /**
   * @return the number
   */
  public String getNumber()
  {
    return number;
  }

  /**
   * @return the rOP
   */
  public String getROP()
  {
    return ROP;
  }

  /**
   * @return the realtime
   */
  public String getRealtime()
  {
    return realtime;
  }

  /**
   * @return the sTT
   */
  public String getSTT()
  {
    return STT;
  }

  /**
   * @return the selected
   */
  public String getSelected()
  {
    return selected;
  }

  /**
   * @return the spTr
   */
  public String getSpTr()
  {
    return spTr;
  }

  /**
   * @return the stateless
   */
  public String getStateless()
  {
    return stateless;
  }

  /**
   * @return the symbol
   */
  public String getSymbol()
  {
    return symbol;
  }

  /**
   * @return the tTB
   */
  public String getTTB()
  {
    return TTB;
  }

  /**
   * @return the type
   */
  public String getType()
  {
    return type;
  }

  /**
   * @return the valid
   */
  public String getValid()
  {
    return valid;
  }

  /**
   * @param assignedStopID
   *          the assignedStopID to set
   */
  public void setAssignedStopID(String assignedStopID)
  {
    this.assignedStopID = assignedStopID;
  }

  /**
   * @param code
   *          the code to set
   */
  public void setCode(String code)
  {
    this.code = code;
  }

  /**
   * @param compound
   *          the compound to set
   */
  public void setCompound(String compound)
  {
    this.compound = compound;
  }

  /**
   * @param destID
   *          the destID to set
   */
  public void setDestID(String destID)
  {
    this.destID = destID;
  }

  /**
   * @param direction
   *          the direction to set
   */
  public void setDirection(String direction)
  {
    this.direction = direction;
  }

  /**
   * @param directionName
   *          the directionName to set
   */
  public void setDirectionName(String directionName)
  {
    this.directionName = directionName;
  }

  /**
   * @param index
   *          the index to set
   */
  public void setIndex(String index)
  {
    this.index = index;
  }

  /**
   * @param itdNoTrain
   *          the itdNoTrain to set
   */
  public void setItdNoTrain(ItdNoTrain itdNoTrain)
  {
    this.itdNoTrain = itdNoTrain;
  }

  /**
   * @param itdRouteDescText
   *          the itdRouteDescText to set
   */
  public void setItdRouteDescText(ItdRouteDescText itdRouteDescText)
  {
    this.itdRouteDescText = itdRouteDescText;
  }

  /**
   * @param motDivaParams
   *          the motDivaParams to set
   */
  public void setMotDivaParams(MotDivaParams motDivaParams)
  {
    this.motDivaParams = motDivaParams;
  }

  /**
   * @param type
   *          the motType to set
   */
  public void setMotType(String type)
  {
    this.motType = type;
  }

  /**
   * @param number
   *          the number to set
   */
  public void setNumber(String number)
  {
    this.number = number;
  }

  /**
   * @param rOP
   *          the rOP to set
   */
  public void setROP(String rOP)
  {
    ROP = rOP;
  }

  /**
   * @param realtime
   *          the realtime to set
   */
  public void setRealtime(String realtime)
  {
    this.realtime = realtime;
  }

  /**
   * @param sTT
   *          the sTT to set
   */
  public void setSTT(String sTT)
  {
    STT = sTT;
  }

  /**
   * @param selected
   *          the selected to set
   */
  public void setSelected(String selected)
  {
    this.selected = selected;
  }

  /**
   * @param spTr
   *          the spTr to set
   */
  public void setSpTr(String spTr)
  {
    this.spTr = spTr;
  }

  /**
   * @param stateless
   *          the stateless to set
   */
  public void setStateless(String stateless)
  {
    this.stateless = stateless;
  }

  /**
   * @param symbol
   *          the symbol to set
   */
  public void setSymbol(String symbol)
  {
    this.symbol = symbol;
  }

  /**
   * @param tTB
   *          the tTB to set
   */
  public void setTTB(String tTB)
  {
    TTB = tTB;
  }

  /**
   * @param type
   *          the type to set
   */
  public void setType(String type)
  {
    this.type = type;
  }

  /**
   * @param valid
   *          the valid to set
   */
  public void setValid(String valid)
  {
    this.valid = valid;
  }

}
