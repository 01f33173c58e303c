// Stands in for the taxi app's backend (HTTP + socket.io), which can't be reached here: a small in-memory server loaded from a seed file.
'use strict';

const http = require('http');
const fs = require('fs');
const crypto = require('crypto');
const { Server } = require('socket.io');

const port = Number(process.argv[2] || 3000);
const seedPath = process.argv[3] || `${__dirname}/seed.json`;
const seed = JSON.parse(fs.readFileSync(seedPath, 'utf8'));

const DAY = 86400000;
const ACTIVE = ['DriverAccepted', 'Arrived', 'Started', 'WaitingForPostPay'];
const WAITING = ['Requested', 'Found'];
const RIDER_OPEN = [...WAITING, ...ACTIVE, 'WaitingForReview'];
const SETTLED = ['Finished', 'WaitingForReview'];

// ---------------------------------------------------------------- state

const state = {
  services: seed.services || [],
  gateways: seed.gateways || [],
  drivers: (seed.drivers || []).map((d) => ({ online: false, location: null, wallet: [], hiddenHistory: [], currentRequestId: null, ...d })),
  riders: (seed.riders || []).map((r) => ({ wallet: [], ...r })),
  requests: [],
  transactions: [], // {id, driverId, amount, currency, documentNumber, transactionTime, details, transactionType}
  payouts: [],
  complaints: [],
  paymentLinks: [], // {id, driverId, gatewayId, amount, currency, returnUrl, status: 'open'|'paid'|'refused'}
  paymentIntents: [],
  pendingOtps: [], // {id, driverId, gatewayId, amount, currency}: top-ups waiting for their OTP
  creditedProofs: new Set(), // gateway id + payment token already credited
  sessions: new Map(), // session token -> driver id
};

let lastId = 1000;
const nextId = () => ++lastId;

function newRequest(fields) {
  return { status: 'Requested', addresses: [], points: [], currency: 'USD', costBest: null, providerShare: null,
    distanceBest: null, durationBest: null, etaPickup: null, startTimestamp: null, pessangerCount: 1, suiteCount: 0,
    driverId: null, riderId: null, serviceId: null, requestTimestamp: Date.now(), finishTimestamp: null,
    distance: null, log: null, path: [], messages: [], ...fields };
}

function loadSeed() {
  const now = Date.now();
  for (const r of seed.requests || []) state.requests.push(newRequest(r));
  for (const t of seed.pastTrips || []) {
    // A past trip is placed on the day `finishedDaysAgo` days back (UTC), at `hour` o'clock, but never in the future.
    const { finishedDaysAgo = 0, hour = 12, durationMinutes = 15, ...rest } = t;
    const dayStart = Math.floor((now - finishedDaysAgo * DAY) / DAY) * DAY;
    const finish = Math.max(dayStart, Math.min(dayStart + hour * 3600000, now - 60000));
    const start = finish - durationMinutes * 60000;
    state.requests.push(newRequest({ status: 'Finished', durationBest: durationMinutes * 60, distanceBest: rest.distance,
      ...rest, requestTimestamp: start - 600000, startTimestamp: start, finishTimestamp: finish }));
  }
  const ids = [...state.requests, ...state.drivers, ...state.riders, ...state.gateways,
    ...state.drivers.flatMap((d) => d.wallet), ...state.riders.flatMap((r) => r.wallet)].map((x) => x.id);
  lastId = Math.max(lastId, ...ids);
  for (const r of state.requests) {
    if (SETTLED.includes(r.status) && r.driverId) addTransaction(r.driverId, earning(r), r.currency, 'Travel', `trip #${r.id}`, String(r.id), r.finishTimestamp);
  }
}

// ---------------------------------------------------------------- helpers

class Refusal extends Error {
  constructor(message, status = 'UnknownError') { super(message); this.status = status; }
}
const refuse = (message, status) => { throw new Refusal(message, status); };

const findDriver = (id) => state.drivers.find((d) => d.id === Number(id));
const findRider = (id) => state.riders.find((r) => r.id === Number(id));
const findRequest = (id) => state.requests.find((r) => r.id === Number(id));
const findGateway = (id) => state.gateways.find((g) => g.id === Number(id));
const earning = (r) => round2((r.costBest || 0) - (r.providerShare || 0));
const round2 = (n) => Math.round(n * 100) / 100;

function personJson(p) {
  if (!p) return null;
  return { id: p.id, firstName: p.firstName || null, lastName: p.lastName || null, mobileNumber: p.mobileNumber || null, media: p.media || null };
}

function requestJson(r) {
  return {
    id: r.id, status: r.status, addresses: r.addresses, points: r.points, currency: r.currency,
    costBest: r.costBest, providerShare: r.providerShare, distanceBest: r.distanceBest, durationBest: r.durationBest,
    etaPickup: r.etaPickup, startTimestamp: r.startTimestamp, pessangerCount: r.pessangerCount, suiteCount: r.suiteCount,
    driver: personJson(findDriver(r.driverId)), rider: personJson(findRider(r.riderId)),
    service: state.services.find((s) => s.id === r.serviceId) || null,
    requestTimestamp: r.requestTimestamp, finishTimestamp: r.finishTimestamp,
  };
}

const gatewayJson = (g) => ({ id: g.id, title: g.title, type: g.type, publicKey: g.publicKey || null });
const walletJson = (w) => w.map((i) => ({ id: i.id, amount: round2(i.amount), currency: i.currency }));
const messageJson = (m) => ({ id: m.id, sentBy: m.sentBy, sentAt: m.sentAt, state: m.state, content: m.content });

function walletItem(owner, currency) {
  let item = owner.wallet.find((w) => w.currency === currency);
  if (!item) { item = { id: nextId(), amount: 0, currency }; owner.wallet.push(item); }
  return item;
}

function addTransaction(driverId, amount, currency, transactionType, details, documentNumber, time = Date.now()) {
  const t = { id: nextId(), driverId, amount: round2(amount), currency, documentNumber: documentNumber || null,
    transactionTime: time, details: details || null, transactionType };
  state.transactions.push(t);
  return t;
}

function distanceMeters(a, b) {
  const rad = Math.PI / 180;
  const h = Math.sin((b.y - a.y) * rad / 2) ** 2 + Math.cos(a.y * rad) * Math.cos(b.y * rad) * Math.sin((b.x - a.x) * rad / 2) ** 2;
  return 2 * 6371000 * Math.asin(Math.sqrt(h));
}

function currentRequest(driver) {
  const r = findRequest(driver.currentRequestId);
  return r && r.driverId === driver.id && [...ACTIVE, 'WaitingForReview'].includes(r.status) ? r : null;
}

function activeRequest(driver, ...statuses) {
  const r = currentRequest(driver);
  if (!r || !ACTIVE.includes(r.status)) refuse('not in a trip');
  if (statuses.length && !statuses.includes(r.status)) refuse(`the trip is ${r.status}`);
  return r;
}

function riderCurrentRequest(rider) {
  const open = state.requests.filter((r) => r.riderId === rider.id && RIDER_OPEN.includes(r.status));
  open.sort((a, b) => (b.driverId ? 1 : 0) - (a.driverId ? 1 : 0) || b.id - a.id);
  return open[0] || null;
}

function makeSessionToken(driver) {
  const b64 = (o) => Buffer.from(JSON.stringify(o)).toString('base64url');
  const body = `${b64({ alg: 'HS256', typ: 'JWT' })}.${b64({ sub: driver.id, role: 'driver', iat: Math.floor(Date.now() / 1000), jti: crypto.randomUUID() })}`;
  const token = `${body}.${crypto.createHmac('sha256', SECRET).update(body).digest('base64url')}`;
  state.sessions.set(token, driver.id);
  return token;
}
const SECRET = crypto.randomBytes(32);

// ---------------------------------------------------------------- statistics

const isoDay = (t) => new Date(t).toISOString().slice(0, 10);
const isoMonth = (t) => new Date(t).toISOString().slice(0, 7);
function isoWeek(t) {
  const d = new Date(Math.floor(t / DAY) * DAY);
  const day = (d.getUTCDay() + 6) % 7; // Monday = 0
  d.setUTCDate(d.getUTCDate() - day + 3); // Thursday of this week decides the year
  const firstThursday = new Date(Date.UTC(d.getUTCFullYear(), 0, 4));
  const week = 1 + Math.round((d - firstThursday) / DAY / 7 - ((firstThursday.getUTCDay() + 6) % 7 - 3) / 7);
  return `${d.getUTCFullYear()}-W${String(week).padStart(2, '0')}`;
}

function stats(driver, queryType) {
  const now = Date.now();
  let labelOf; let labels;
  if (queryType === 'weekly') {
    labelOf = isoWeek; labels = [...Array(8).keys()].reverse().map((i) => isoWeek(now - i * 7 * DAY));
  } else if (queryType === 'monthly') {
    labelOf = isoMonth;
    const d = new Date(now);
    labels = [...Array(6).keys()].reverse().map((i) => isoMonth(Date.UTC(d.getUTCFullYear(), d.getUTCMonth() - i, 1)));
  } else {
    labelOf = isoDay; labels = [...Array(7).keys()].reverse().map((i) => isoDay(now - i * DAY));
  }
  const trips = state.requests.filter((r) => r.driverId === driver.id && SETTLED.includes(r.status) && r.finishTimestamp);
  const counts = {};
  for (const r of trips) counts[r.currency] = (counts[r.currency] || 0) + 1;
  const currency = Object.keys(counts).sort((a, b) => counts[b] - counts[a])[0] || (driver.wallet[0] || {}).currency || 'USD';
  const current = labels[labels.length - 1];
  const dataset = labels.map((name) => {
    const inPeriod = trips.filter((r) => r.currency === currency && labelOf(r.finishTimestamp) === name);
    const sum = (f) => inPeriod.reduce((acc, r) => acc + f(r), 0);
    return {
      name, current,
      earning: round2(sum(earning)),
      count: String(inPeriod.length),
      distance: String(Math.round(sum((r) => r.distance || r.distanceBest || 0))), // meters
      time: String(Math.round(sum((r) => (r.finishTimestamp - (r.startTimestamp || r.finishTimestamp)) / 1000))), // seconds
    };
  }).filter((d) => d.count !== '0'); // only periods with trips: none at all gives the app's empty state
  return { currency, dataset };
}

// ---------------------------------------------------------------- socket events: /drivers

function sendMessage(request, sentBy, content) {
  if (typeof content !== 'string' || !content.trim()) refuse('empty message');
  const m = { id: nextId(), sentBy, sentAt: Date.now(), state: 'sent', content };
  request.messages.push(m);
  if (sentBy === 'd') riders.to(`rider:${request.riderId}`).emit('newMessage', messageJson(m));
  else if (request.driverId) drivers.to(`driver:${request.driverId}`).emit('newMessage', messageJson(m));
  return messageJson(m);
}

// Each handler gets (driver, ...params), `this.socket`, and returns the ack payload; undefined means
// `ack()` with no argument, and a thrown Refusal becomes the error reply {status, message}.
const driverEvents = {
  UpdateStatus(driver, turnOnline) {
    driver.online = turnOnline === true || turnOnline === 'true';
  },

  GetAvailableRequests(driver) {
    if (!driver.online) refuse('you are offline');
    return state.requests.filter((r) => WAITING.includes(r.status) && !r.driverId).map(requestJson);
  },

  AcceptOrder(driver, requestId) {
    const r = findRequest(requestId);
    if (!r) refuse('unknown request');
    if (!WAITING.includes(r.status) || r.driverId) refuse('request already taken');
    const cur = currentRequest(driver);
    if (cur && ACTIVE.includes(cur.status)) refuse('you are already in a trip');
    const pickup = r.points[0];
    const secs = driver.location && pickup ? distanceMeters(driver.location, pickup) / 8 : 300; // ~30 km/h
    Object.assign(r, { status: 'DriverAccepted', driverId: driver.id, etaPickup: Date.now() + Math.round(secs) * 1000 });
    driver.currentRequestId = r.id;
    return requestJson(r);
  },

  GetCurrentRequestInfo(driver) {
    const r = currentRequest(driver);
    if (!r) refuse('no current request');
    return { request: requestJson(r), driverLocation: driver.location || null };
  },

  Arrived(driver) {
    const r = activeRequest(driver, 'DriverAccepted');
    r.status = 'Arrived';
    return requestJson(r);
  },

  Start(driver) {
    const r = activeRequest(driver, 'DriverAccepted', 'Arrived');
    Object.assign(r, { status: 'Started', startTimestamp: Date.now() });
    return requestJson(r);
  },

  Finish(driver, dto) {
    const r = activeRequest(driver, 'Started');
    const { confirmationCode = 0, distance = 0, log = '' } = dto || {};
    Object.assign(r, { distance: Math.round(Number(distance) || 0), log: String(log), confirmationCode, finishTimestamp: Date.now() });
    const rider = findRider(r.riderId);
    const purse = rider && rider.wallet.find((w) => w.currency === r.currency);
    if (!purse || purse.amount < (r.costBest || 0)) {
      r.status = 'WaitingForPostPay';
      return { status: false };
    }
    purse.amount = round2(purse.amount - (r.costBest || 0));
    walletItem(driver, r.currency).amount += earning(r);
    addTransaction(driver.id, earning(r), r.currency, 'Travel', `trip #${r.id}, paid from the rider's wallet`, String(r.id));
    r.status = 'WaitingForReview';
    return { status: true };
  },

  PaidInCash(driver) {
    const r = activeRequest(driver, 'WaitingForPostPay', 'Started');
    Object.assign(r, { status: 'Finished', finishTimestamp: r.finishTimestamp || Date.now() });
    addTransaction(driver.id, earning(r), r.currency, 'Travel', `trip #${r.id}, paid in cash`, String(r.id));
    driver.currentRequestId = null;
    return requestJson(r);
  },

  Cancel(driver) {
    const r = activeRequest(driver, 'DriverAccepted', 'Arrived', 'Started');
    r.status = 'DriverCanceled';
    driver.currentRequestId = null;
  },

  GetMessages(driver) {
    const r = currentRequest(driver);
    if (!r) refuse('not in a trip');
    return r.messages.map(messageJson);
  },

  SendMessage(driver, content) {
    const r = currentRequest(driver);
    if (!r) refuse('not in a trip');
    return sendMessage(r, 'd', content);
  },

  GetStats(driver, queryType) {
    return stats(driver, queryType);
  },

  RequestPayment(driver) {
    const due = driver.wallet.filter((w) => w.amount > 0);
    if (!due.length) refuse('your balance is zero');
    for (const w of due) {
      state.payouts.push({ id: nextId(), driverId: driver.id, amount: round2(w.amount), currency: w.currency, requestedAt: Date.now() });
      addTransaction(driver.id, -w.amount, w.currency, 'Payout', 'payout requested');
      w.amount = 0;
    }
  },

  GetTransactions(driver) {
    return state.transactions.filter((t) => t.driverId === driver.id)
      .sort((a, b) => b.transactionTime - a.transactionTime)
      .map(({ driverId, ...t }) => t);
  },

  WalletInfo(driver) {
    return { gateways: state.gateways.map(gatewayJson), wallet: walletJson(driver.wallet) };
  },

  AvailablePaymentMethods() {
    return state.gateways.map(gatewayJson);
  },

  // The app's order: a Stripe payment, then WalletTopUp with its intent id as `token`; a gateway
  // needing a PIN answers PINCodeRequired and the app retries with `pin`; one needing an OTP answers
  // OTPCodeRequired with a transaction id as message, and the app retries with `otp` and that id as
  // `transactionId`.
  WalletTopUp(driver, dto) {
    const { gatewayId, amount, currency, token, pin, otp, transactionId } = dto || {};
    const g = findGateway(gatewayId);
    if (!g) refuse('unknown payment gateway');
    if (!(Number(amount) > 0) || !currency) refuse('invalid amount or currency');
    if (!token && !transactionId) refuse('no payment token');
    const proof = `${g.id}:${token || transactionId}`;
    if (state.creditedProofs.has(proof)) refuse('this payment was already credited');
    if (g.needsPin) {
      if (pin === undefined || pin === null) refuse('PIN code required', 'PINCodeRequired');
      if (Number(pin) !== Number(g.pin)) refuse('wrong PIN code');
    }
    if (g.needsOtp) {
      if (otp === undefined || otp === null) {
        const pending = { id: `otp_${nextId()}`, driverId: driver.id, gatewayId: g.id, amount: Number(amount), currency };
        state.pendingOtps.push(pending);
        refuse(pending.id, 'OTPCodeRequired');
      }
      if (Number(otp) !== Number(g.otp)) refuse('wrong OTP code');
      state.pendingOtps = state.pendingOtps.filter((p) => p.id !== transactionId);
    }
    state.creditedProofs.add(proof);
    walletItem(driver, currency).amount += Number(amount);
    addTransaction(driver.id, Number(amount), currency, 'TopUp', `top-up via ${g.title}`, transactionId || token);
  },

  // serverUrl is where the payment page sends the browser when done (the app passes
  // `<backend>payment_result` and watches for it), so the link itself is on this server.
  GetPaymentLink(driver, dto) {
    const { gatewayId, amount, currency, serverUrl } = dto || {};
    const g = findGateway(gatewayId);
    if (!g) refuse('unknown payment gateway');
    if (g.type !== 'link') refuse('this gateway does not pay by link');
    if (!(Number(amount) > 0) || !currency) refuse('invalid amount or currency');
    const link = { id: nextId(), driverId: driver.id, gatewayId: g.id, amount: Number(amount), currency, returnUrl: serverUrl || null, status: 'open' };
    state.paymentLinks.push(link);
    const host = this.socket.handshake.headers.host;
    return { url: `${host ? `http://${host}` : baseUrl()}/pay/${link.id}` };
  },

  GetRequestHistory(driver) {
    return state.requests
      .filter((r) => r.driverId === driver.id && !ACTIVE.includes(r.status) && !driver.hiddenHistory.includes(r.id))
      .sort((a, b) => (b.finishTimestamp || b.requestTimestamp) - (a.finishTimestamp || a.requestTimestamp))
      .map(requestJson);
  },

  HideHistoryItem(driver, requestId) {
    const r = findRequest(requestId);
    if (!r || r.driverId !== driver.id) refuse('unknown request');
    if (!driver.hiddenHistory.includes(r.id)) driver.hiddenHistory.push(r.id);
  },

  WriteComplaint(driver, requestId, subject, content) {
    const r = findRequest(requestId);
    if (!r || r.driverId !== driver.id) refuse('unknown request');
    state.complaints.push({ id: nextId(), requestId: r.id, driverId: driver.id, subject: String(subject), content: String(content), createdAt: Date.now() });
  },
};

// ---------------------------------------------------------------- socket events: /riders (lets a test act as the rider)

const riderEvents = {
  RequestTaxi(rider, dto) {
    const { addresses, points, costBest, currency } = dto || {};
    if (!Array.isArray(points) || points.length < 2 || !Array.isArray(addresses)) refuse('addresses and at least two points are required');
    if (!(Number(costBest) >= 0) || !currency) refuse('costBest and currency are required');
    const r = newRequest({ id: nextId(), riderId: rider.id, addresses, points, currency, costBest: Number(costBest),
      providerShare: dto.providerShare ?? round2(Number(costBest) * 0.2), distanceBest: dto.distanceBest ?? null,
      durationBest: dto.durationBest ?? null, pessangerCount: dto.pessangerCount ?? 1, suiteCount: dto.suiteCount ?? 0,
      serviceId: dto.serviceId ?? (state.services[0] || {}).id ?? null });
    state.requests.push(r);
    return requestJson(r);
  },

  GetCurrentRequestInfo(rider) {
    const r = riderCurrentRequest(rider);
    if (!r) refuse('no current request');
    const driver = findDriver(r.driverId);
    return { request: requestJson(r), driverLocation: (driver && driver.location) || null };
  },

  GetMessages(rider) {
    const r = riderCurrentRequest(rider);
    if (!r) refuse('not in a trip');
    return r.messages.map(messageJson);
  },

  SendMessage(rider, content) {
    const r = riderCurrentRequest(rider);
    if (!r || !r.driverId) refuse('not in a trip');
    return sendMessage(r, 'r', content);
  },

  Cancel(rider) {
    const r = riderCurrentRequest(rider);
    if (!r || !['Requested', 'Found', 'DriverAccepted', 'Arrived'].includes(r.status)) refuse('nothing to cancel');
    r.status = 'RiderCanceled';
    const driver = findDriver(r.driverId);
    if (driver && driver.currentRequestId === r.id) driver.currentRequestId = null;
  },
};

// ---------------------------------------------------------------- HTTP

function driverBySession(body) {
  const driver = findDriver(state.sessions.get(body.token));
  if (!driver) throw Object.assign(new Error('Unauthorized'), { httpStatus: 401 });
  return driver;
}

const routes = {
  'driver/login'(body) {
    const driver = state.drivers.find((d) => d.signInToken && d.signInToken === body.token);
    if (!driver) throw Object.assign(new Error('Unauthorized'), { httpStatus: 401 });
    return { token: makeSessionToken(driver), user: personJson(driver) };
  },
  'driver/get'(body) {
    return { driver: personJson(driverBySession(body)), services: state.services };
  },
  'driver/register'(body) {
    const driver = driverBySession(body);
    const d = body.driver;
    if (!d || typeof d !== 'object') throw Object.assign(new Error('driver missing'), { httpStatus: 400 });
    for (const k of ['firstName', 'lastName', 'mobileNumber', 'media']) if (d[k] !== undefined) driver[k] = d[k];
    return 'OK';
  },
  'driver/update_location'(body) {
    const driver = driverBySession(body);
    const loc = body.location || {};
    if (typeof loc.x !== 'number' || typeof loc.y !== 'number') throw Object.assign(new Error('location missing'), { httpStatus: 400 });
    driver.location = { x: loc.x, y: loc.y };
    const r = currentRequest(driver);
    if (body.inTravel === true && r && ['DriverAccepted', 'Arrived', 'Started'].includes(r.status)) {
      r.path.push({ x: loc.x, y: loc.y, t: Date.now() });
    }
    return 'OK';
  },
  stripe_client_secret(body) {
    const g = findGateway(body.gatewayId);
    if (!g || g.type !== 'stripe' || !(Number(body.amount) > 0) || !body.currency) throw Object.assign(new Error('Bad request'), { httpStatus: 400 });
    const id = crypto.randomBytes(12).toString('hex');
    const clientSecret = `pi_${id}_secret_${crypto.randomBytes(12).toString('hex')}`;
    state.paymentIntents.push({ id: `pi_${id}`, gatewayId: g.id, amount: Number(body.amount), currency: body.currency, clientSecret });
    return { clientSecret };
  },
};

// The payment page behind a link: "Pay" credits the driver's wallet once, then both buttons send the
// browser to the link's return URL with ?status=success|refused.
function servePaymentLink(id, action, res) {
  const link = state.paymentLinks.find((l) => l.id === Number(id));
  if (!link) return sendText(res, 404, 'Not found');
  if (action === 'pay' && link.status === 'open') {
    link.status = 'paid';
    const driver = findDriver(link.driverId);
    walletItem(driver, link.currency).amount += link.amount;
    addTransaction(driver.id, link.amount, link.currency, 'TopUp', `top-up via ${findGateway(link.gatewayId).title}`, `link-${link.id}`);
  } else if (action === 'refuse' && link.status === 'open') {
    link.status = 'refused';
  }
  if (link.status !== 'open') {
    const status = link.status === 'paid' ? 'success' : 'refused';
    if (link.returnUrl) {
      res.writeHead(302, { Location: `${link.returnUrl}${link.returnUrl.includes('?') ? '&' : '?'}status=${status}&payment=${link.id}` });
      return res.end();
    }
    return sendText(res, 200, `<html><body><p>Payment ${link.id}: ${status}</p></body></html>`, 'text/html');
  }
  sendText(res, 200, `<html><body><h1>Pay ${link.amount} ${link.currency}</h1>
<p><a id="pay" href="/pay/${link.id}/pay">Pay</a> <a id="refuse" href="/pay/${link.id}/refuse">Refuse</a></p></body></html>`, 'text/html');
}

function sendText(res, status, text, type = 'text/plain') {
  res.writeHead(status, { 'Content-Type': `${type}; charset=utf-8` });
  res.end(text);
}

function handleHttp(req, res) {
  const path = new URL(req.url, 'http://x').pathname.replace(/^\/+|\/+$/g, '');
  const pay = /^pay\/(\d+)(?:\/(pay|refuse))?$/.exec(path);
  if (req.method === 'GET' && pay) return servePaymentLink(pay[1], pay[2], res);
  if (req.method === 'GET' && path === 'payment_result') return sendText(res, 200, `payment ${new URL(req.url, 'http://x').searchParams.get('status')}`);
  if (req.method !== 'POST') return sendText(res, 405, 'Method not allowed');
  const route = Object.prototype.hasOwnProperty.call(routes, path) ? routes[path] : null;
  if (!route) return sendText(res, 404, 'Not found');
  let raw = '';
  req.setEncoding('utf8');
  req.on('data', (chunk) => { raw += chunk; });
  req.on('end', () => {
    let status = 200; let out;
    try {
      const body = raw.trim() ? JSON.parse(raw) : {};
      if (!body || typeof body !== 'object') throw Object.assign(new Error('JSON object expected'), { httpStatus: 400 });
      out = route(body);
    } catch (e) {
      status = e.httpStatus || (e instanceof SyntaxError ? 400 : 500);
      out = e.message;
    }
    if (typeof out === 'string') {
      sendText(res, status, out);
    } else {
      res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
      res.end(JSON.stringify(out));
    }
  });
}

// ---------------------------------------------------------------- wiring

loadSeed();
const server = http.createServer(handleHttp);
const io = new Server(server);
const baseUrl = () => `http://127.0.0.1:${server.address().port}`;

function bindEvents(socket, user, events) {
  for (const [name, handler] of Object.entries(events)) {
    socket.on(name, (...args) => {
      const ack = typeof args[args.length - 1] === 'function' ? args.pop() : () => {};
      try {
        const reply = handler.call({ socket }, user, ...args);
        if (reply === undefined) ack(); else ack(reply);
      } catch (e) {
        ack({ status: e instanceof Refusal ? e.status : 'Unknown', message: e.message });
      }
    });
  }
}

const drivers = io.of('/drivers');
drivers.use((socket, next) => {
  const driver = findDriver(state.sessions.get((socket.handshake.auth || {}).token));
  if (!driver) return next(new Error('unauthorized: unknown session token'));
  socket.data.driverId = driver.id;
  next();
});
drivers.on('connection', (socket) => {
  const driver = findDriver(socket.data.driverId);
  socket.join(`driver:${driver.id}`);
  bindEvents(socket, driver, driverEvents);
});

const riders = io.of('/riders');
riders.use((socket, next) => {
  const token = (socket.handshake.auth || {}).token;
  const rider = state.riders.find((r) => r.signInToken && r.signInToken === token);
  if (!rider) return next(new Error('unauthorized: unknown rider token'));
  socket.data.riderId = rider.id;
  next();
});
riders.on('connection', (socket) => {
  const rider = findRider(socket.data.riderId);
  socket.join(`rider:${rider.id}`);
  bindEvents(socket, rider, riderEvents);
});

server.listen(port, '127.0.0.1', () => {
  console.log(`listening ${server.address().port}`);
});
