/*
 * Holds the itdServingLine children of an itdServingLines element, listed inline with no wrapper
 * element.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "itdServingLines", strict = false)
public class ItdServingLines
{
  /**
   * required=false leaves the list null rather than empty when no itdServingLine is present, so
   * callers iterating it must check for null first.
   */
  @ElementList(entry = "itdServingLine", inline = true, required = false)
  private List<ItdServingLine> itdServingLines;

  public ItdServingLines()
  {

  }

  public ItdServingLines(List<ItdServingLine> itdServingLines)
  {
    super();
    this.itdServingLines = itdServingLines;
  }

  /**
   * @return the itdServingLines
   */
  public List<ItdServingLine> getItdServingLines()
  {
    return itdServingLines;
  }

  /**
   * @param itdServingLines
   *          the itdServingLines to set
   */
  public void setItdServingLines(List<ItdServingLine> itdServingLines)
  {
    this.itdServingLines = itdServingLines;
  }
}
