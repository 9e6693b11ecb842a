import com.tf.writefilter.rtf.RTFReader;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads the RTF file named on the command line and prints its WordprocessingML 2003 XML.
 */
public class RtfToXml {

    public static void main(String[] args) throws Exception {
        try (InputStream in = new FileInputStream(args[0])) {
            System.out.println(new RTFReader(in).read());
        }
    }
}
