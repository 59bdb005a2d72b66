/*
 * Holds one export row as header, value and unit text, converting values with toString and turning
 * null values or units into empty strings.
 */
package app.export2;

public class CsvCell {

    private String header;
    private String value;
    private String units;

    public CsvCell(String header, Object value) {
        this(header, value, null);
    }

    public CsvCell(String header, Object value, Object unit) {
        this.header = header;
        this.value = value != null ? value.toString() : "";
        this.units = unit != null ? unit.toString() : "";
    }

    public String[] toArray(){
        return new String[]{header, value, units};
    }
}
