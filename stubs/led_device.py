#!/usr/bin/env python3
"""Stand-in for the LED controllers (a device, not rebuilt): plays one or more of them.

Each device is given as ip,mac,module-id,type,led-version. It answers the discovery query on
UDP 48899 with "ip,mac,module-id", takes the router's Wi-Fi credentials there as
"LEDnet-Router:ssid\npassword" (answering "LEDnet-Router:ok"), takes command frames on TCP 5577 and keeps its state (power,
mode, the two levels, clock, timers). Frames are [lead, command, payload..., checksum] with the
checksum the low byte of the sum before it; lead 0x45 frames end their payload with a 0x0F/0xF0
marker (see the app's b.command classes). It keeps the last timer list (0x21, or 0x25 for a lamp)
and answers a timer query (0x22) with [its command, its payload..., checksum]. A state query
(0x81) is answered with
[0x81, 9, type, power, mode, level, second level, led-version, checksum], the two levels being
the payload bytes of the last level command in their order; a settings query (0x82) with
[0x82, 8, power, flags, index, value, level, checksum]. A lead 0x45 frame marked 0xF0 (relayed
from the cloud) is answered with the state, as the relay waits for an answer.

Run inside the stand-in network namespace (stubs/devices.sh does).
"""
import socket
import sys
import threading

QUERY = b"LEDnet-Discover"
ROUTER = b"LEDnet-Router:"
UDP_PORT = 48899
TCP_PORT = 5577
MARKED_LEAD = 0x45
LEADS = (0x45, 0x56, 0x57)
# payload length of each command, the marker of lead 0x45 frames not counted
PAYLOAD = {0x71: 1, 0x31: 2, 0x35: 2, 0x36: 2, 0x3B: 1, 0x41: 1, 0x10: 7, 0x81: 0, 0x82: 0, 0x22: 0}
# timer lists: a count, then that many entries of this size
TIMERS = {0x21: 13, 0x25: 7}
PAYLOAD.update({c: 2 for c in range(0xD1, 0xD8)})
PAYLOAD.update({c: 3 for c in range(0x95, 0x9B)})


def checksum(data):
    return sum(data) & 0xFF


class Device:
    def __init__(self, spec):
        ip, mac, module, dtype, version = spec.split(",")
        self.ip, self.mac, self.module = ip, mac, module
        self.type, self.version = int(dtype), int(version)
        self.power, self.mode, self.level, self.level2 = 0, 0, 0, 0
        self.clock = None
        self.router = None
        self.timers = bytes([0x21, 0])
        self.lock = threading.Lock()

    def state(self):
        with self.lock:
            body = [0x81, 9, self.type, self.power, self.mode, self.level, self.level2, self.version]
        return bytes(body + [checksum(body)])

    def settings(self):
        with self.lock:
            body = [0x82, 8, self.power, 31, 0, 0x41, self.level]
        return bytes(body + [checksum(body)])

    def apply(self, cmd, payload):
        """Takes one command; returns the reply bytes, if it has one."""
        with self.lock:
            if cmd == 0x71:
                self.power = 1 if payload[0] else 0
            elif cmd in (0x31, 0x35, 0x36) or 0xD1 <= cmd <= 0xD7 or 0x95 <= cmd <= 0x9A:
                self.level, self.level2 = payload[0], payload[1]
            elif cmd == 0x3B:
                self.mode = payload[0]
            elif cmd == 0x41:
                self.level = payload[0]
            elif cmd in TIMERS:
                self.timers = bytes([cmd]) + bytes(payload)
            elif cmd == 0x10:
                self.clock = tuple(payload)
        if cmd == 0x81:
            return self.state()
        if cmd == 0x82:
            return self.settings()
        if cmd == 0x22:
            with self.lock:
                return self.timers + bytes([checksum(self.timers)])
        return None


def frames(buf):
    """Splits whole frames off the front of buf; returns (frames, rest)."""
    found = []
    while len(buf) >= 3:
        lead, cmd = buf[0], buf[1]
        if lead not in LEADS or (cmd not in PAYLOAD and cmd not in TIMERS):
            buf = buf[1:]
            continue
        payload = PAYLOAD[cmd] if cmd in PAYLOAD else 1 + buf[2] * TIMERS[cmd]
        size = 2 + payload + (1 if lead == MARKED_LEAD else 0) + 1
        if len(buf) < size:
            break
        frame, buf = buf[:size], buf[size:]
        if checksum(frame[:-1]) == frame[-1]:
            remote = lead == MARKED_LEAD and frame[-2] == 0xF0
            found.append((cmd, frame[2:2 + payload], remote))
    return found, buf


def serve_link(device, conn):
    buf = b""
    with conn:
        while True:
            data = conn.recv(1024)
            if not data:
                return
            found, buf = frames(buf + data)
            for cmd, payload, remote in found:
                reply = device.apply(cmd, payload)
                if reply is None and remote:
                    reply = device.state()
                if reply:
                    conn.sendall(reply)


def serve_tcp(device):
    server = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
    server.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    server.bind((device.ip, TCP_PORT))
    server.listen(16)
    while True:
        conn, _ = server.accept()
        threading.Thread(target=serve_link, args=(device, conn), daemon=True).start()


def serve_udp(sock, answering):
    while True:
        data, sender = sock.recvfrom(2048)
        if data.startswith(ROUTER) and len(answering) == 1:
            answering[0].router = tuple(data[len(ROUTER):].decode().split("\n", 1))
            sock.sendto(ROUTER + b"ok", sender)
        elif data.strip() == QUERY:
            for device in answering:
                reply = ("%s,%s,%s" % (device.ip, device.mac, device.module)).encode()
                device.udp.sendto(reply, sender)


def main(specs):
    devices = [Device(spec) for spec in specs]
    for device in devices:
        device.udp = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
        device.udp.bind((device.ip, UDP_PORT))
    broadcast = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    broadcast.bind((devices[0].ip.rsplit(".", 1)[0] + ".255", UDP_PORT))
    threads = [threading.Thread(target=serve_udp, args=(broadcast, devices), daemon=True)]
    for device in devices:
        threads.append(threading.Thread(target=serve_udp, args=(device.udp, [device]), daemon=True))
        threads.append(threading.Thread(target=serve_tcp, args=(device,), daemon=True))
    for thread in threads:
        thread.start()
    print("LED device stand-ins up: " + ", ".join(d.ip for d in devices), flush=True)
    threading.Event().wait()


if __name__ == "__main__":
    main(sys.argv[1:])
