/*
 * Covers currency arithmetic and the rate refresh. Conversions and lookups are checked against the
 * seeded rates. The refresh starts when a CurrencyConverter is built, and a local HttpServer
 * answers its quote requests but accepts only the shekel quote, so only that rate changes, in
 * memory and in the Currencies table, while the failed ones keep their stored values and open no
 * screen.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melribex.ras.data.Currency;
import com.melribex.ras.services.CurrencyConverter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CurrencyTest extends AppTestCase {

    @Test
    public void convertsConvertsBackAndFormatsWithTheSign() {
        Currency shekel = Application.CC.getCurrencyByName("ils");
        // The seeded rate is 3.7 shekels per dollar: 10 * 3.7 = 37 one way and 37 / 3.7 = 10 back.
        assertEquals(37f, Application.CC.convert(10f, shekel), 0.001f);
        assertEquals(10f, Application.CC.convertFrom(37f, shekel), 0.001f);
        // 0.125 is rounded to two decimals, 0.13, and the sign follows the number.
        assertEquals("0.13$", Application.CC.convertWithSign(0.125f, Application.CC.getCurrencyByName("USD")));
        assertEquals("EUR", Application.CC.getCurrencyByLocation("DE").getName());
        assertEquals("USD", Application.CC.getCurrencyByLocation("it's unknown").getName());
    }

    /** The quote service is reached through the JVM's HTTP proxy, which the test answers on this machine. */
    @Test
    public void refreshesTheRatesFromTheQuoteServiceAndOnlyWarnsOnAFailure() throws Exception {
        List<String> asked = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        HttpServer quotes = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        quotes.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // A request sent through a proxy carries an absolute URI, so getHost gives the quote
            // service's host.
            asked.add(exchange.getRequestURI().getHost() + " " + query);
            byte[] body = "\"USDILS=X\",3.9,\"12/17/2026\",\"6:00am\",3.89,3.91\r\n".getBytes(StandardCharsets.US_ASCII);
            // Only the USDILS query gets status 200; every other query gets 500 with the same
            // body, which drives the failure path.
            exchange.sendResponseHeaders(query.contains("USDILS") ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        quotes.start();
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(quotes.getAddress().getPort()));
        try {
            new CurrencyConverter(Application.SH, Application.DC);
            // Waits for four requests, up to the 400 rounds of 25 ms that await allows, while the
            // refresh runs in the background.
            await(() -> asked.size() == 4);
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
            quotes.stop(0);
        }
        assertEquals("download.finance.yahoo.com s=USDILS=X&f=sl1d1t1ba&e=.csv", asked.get(1));
        assertEquals(3.9f, Application.CC.getCurrencyByName("ILS").getConversionRatio(), 0.001f);
        assertEquals(1, count("select count(*) from Currencies where Name = 'ILS' and ConversionRatio = 3.9"));
        // EUR keeps its seeded 0.92 because its request got a 500.
        assertEquals(1, count("select count(*) from Currencies where Name = 'EUR' and ConversionRatio = 0.92"));
        assertNull(app().getNextStartedActivity());
    }
}
