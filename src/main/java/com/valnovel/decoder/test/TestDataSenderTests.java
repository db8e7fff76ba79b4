/*
 * Opens a TCP connection to the host and port given by the m2d.host and m2d.port system
 * properties, writes one fixed byte message, and prints the size and bytes of a single read of the
 * reply. Nothing is asserted, and any error is printed and swallowed, so the method returns
 * normally even when the connection fails.
 */
package com.valnovel.decoder.test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;

public class TestDataSenderTests {

  public void testConnection() {
    Socket connection = null;
    DataOutputStream output = null;
    DataInputStream input = null;
    try {
      connection = new Socket();
      // Integer.getInteger uses the default when the property is missing or is not a valid
      // integer. connect is given no timeout, so it waits until the operating system gives up.
      connection.connect(new InetSocketAddress(System.getProperty("m2d.host", "203.0.113.10"), Integer.getInteger("m2d.port", 32000)));

      output = new DataOutputStream(connection.getOutputStream());
      input = new DataInputStream(connection.getInputStream());

      byte[] data = new byte[] { 126, 0, 1, 0, 0, 24, 87, 1, 0, -3, 0, 0, 0, -85, 0, 0, 56, 3, 0, 6, 1, 44, 57, 46,
          54, 55, 56, 3, 0, 6, 2, 44, 52, 46, 57, 57, 56, 3, 0, 6, 3, 44, 55, 46, 55, 56, 56, 3, 0, 6, 4, 44, 48, 46,
          48, 48, 56, 3, 0, 7, 5, 44, 51, 48, 46, 48, 48, 56, 3, 0, 18, 6, 44, 48, 48, 48, 49, 48, 48, 48, 48, 49, 56,
          53, 55, 48, 49, 48, 48, 56, 3, 0, 18, 7, 44, 32, 71, 87, 52, 49, 57, 49, 48, 48, 48, 55, 49, 48, 49, 48, 13,
          56, 3, 0, 22, 8, 44, 56, 57, 51, 55, 52, 53, 48, 48, 48, 48, 48, 48, 48, 51, 50, 50, 57, 50, 53, 55, 56, 3,
          0, 4, 9, 44, 79, 75, 56, 3, 0, 4, 10, 44, 79, 75, 56, 3, 0, 4, 11, 44, 79, 75, 56, 3, 0, 4, 12, 44, 79, 75,
          56, 3, 0, 4, 13, 44, 79, 75, 56, 3, 0, 4, 14, 44, 79, 75, -95, -49 };

      output.write(data);
      System.out.println("Wrote data..");
      System.out.println(new Date() + " - Token request sent");
      byte[] buffer = new byte[1024];
      // One read returns only what has arrived so far, up to 1024 bytes, so a longer or split
      // reply is cut short. At end of stream it returns -1, which skips the loop.
      int read = input.read(buffer);
      System.out.println("Size of response : " + read);
      for (int i = 0; i < read; i++) {
        System.out.println(buffer[i] + ",");
      }
      System.out.println(new Date() + " - " + "Token response received");
    } catch (Throwable t) {
      t.printStackTrace();
    } finally {
      try {

        if (connection != null) {
          // Closing the output stream also closes the socket, so the later closes act on a socket
          // that is already closed.
          if (output != null) output.close();
          if (input != null) input.close();
          connection.close();
        } else {
          if (output != null) output.close();
          if (input != null) input.close();
        }

      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }
}
