/*
 * executeTraceroute walks the TTLs on a background thread, calling probe for each one. probe runs
 * a single ping with that TTL and a one-second wait, then reads its output line by line looking
 * for either an echo reply or a time-exceeded notice. Hops are collected in order and joined after
 * the loop, so Unity gets one message for the whole trace. The loop stops when probe's third slot
 * is set.
 */
package com.je.natives.net;

import com.je.natives.CallUnityHelper;
import com.je.natives.LogHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traceroute with the system ping: one probe per TTL from 1 up to maxTtl, or until the host itself
 * answers. Runs on its own thread and sends TracertResult to Unity with one "ttl:ip:time" entry a
 * hop, joined by "|" ("*" for a hop that did not answer).
 */
public class Tracert {
    /**
     * Matches an echo reply line, capturing the sender address and the time with its unit, for
     * example time=12.3 ms.
     */
    private static final Pattern REPLY = Pattern.compile("bytes from ([^\\s:]+).*time=([0-9.]+ ?ms)");
    /**
     * Matches a router's notice that the TTL ran out and captures its address. No time is taken
     * from this line, so the hop's time stays *.
     */
    private static final Pattern EXCEEDED = Pattern.compile("[Ff]rom ([^\\s:]+).*(exceeded|Time to live)");

    public void executeTraceroute(final String host, final int maxTtl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> hops = new ArrayList<>();
                // For a maxTtl below 1 the loop never runs, and an empty string is sent.
                for (int ttl = 1; ttl <= maxTtl; ttl++) {
                    String[] hop = probe(host, ttl);
                    hops.add(ttl + ":" + hop[0] + ":" + hop[1]);
                    if (hop[2] != null) break;
                }
                String result = String.join("|", hops);
                LogHelper.logD("Tracert " + host + " -> " + result);
                CallUnityHelper.getInstance().CallBack("TracertResult", result);
            }
        }, "Tracert").start();
    }

    /**
     * {ip, time, reached}: reached is non-null when the host answered; "*" for no answer.
     */
    private String[] probe(String host, int ttl) {
        String[] hop = {"*", "*", null};
        try {
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host)
                    .redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher reply = REPLY.matcher(line);
                    if (reply.find()) {
                        hop[0] = reply.group(1);
                        // The space is removed so the time stays one token: 12.3 ms becomes
                        // 12.3ms, giving an entry such as 5:host:12.3ms.
                        hop[1] = reply.group(2).replace(" ", "");
                        hop[2] = "reached";
                        break;
                    }
                    Matcher exceeded = EXCEEDED.matcher(line);
                    if (exceeded.find()) {
                        hop[0] = exceeded.group(1);
                        break;
                    }
                }
            }
            process.destroy();
        } catch (Exception e) {
            LogHelper.logE("Tracert ttl " + ttl + " " + e);
        }
        return hop;
    }
}
