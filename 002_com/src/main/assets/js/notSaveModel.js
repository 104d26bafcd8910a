/* Outside save-data mode every image of the content (data-echo) loads at once. */
document.addEventListener('DOMContentLoaded', function () {
  var imgs = document.querySelectorAll('img[data-echo]');
  for (var i = 0; i < imgs.length; i++) {
    imgs[i].src = imgs[i].getAttribute('data-echo');
    imgs[i].removeAttribute('data-echo');
  }
}, false);
