/*
 * Reads every line of a UTF-8 text resource into a list once, in the constructor, so that get
 * returns a text by its zero-based line number.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/** The game's texts: line N of /strings.txt is string N; "\n" in a line is a line break. */
public class StringTable
{
    Vector lines = new Vector();

    public StringTable()
    {
        try
        {
            InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/strings.txt"), "UTF-8");
            StringBuffer line = new StringBuffer();
            int last = 0;
            int c;
            while ((c = in.read()) != -1)
            {
                // A backslash followed by n turns the stored backslash into a newline, and '\r' is
                // dropped, so CRLF files give the same lines.
                if (last == '\\' && c == 'n')
                    line.setCharAt(line.length() - 1, '\n');
                else if (c == '\n')
                {
                    lines.addElement(line.toString());
                    line.setLength(0);
                }
                else if (c != '\r')
                    line.append((char)c);
                last = c;
            }
            // The text after the last newline is kept too, so a file that ends in a newline gives
            // an empty last line.
            lines.addElement(line.toString());
            in.close();
        }
        catch (IOException e)
        {
            System.out.println(e);
        }
    }

    public String get(int id)
    {
        return (String)lines.elementAt(id);
    }
}
